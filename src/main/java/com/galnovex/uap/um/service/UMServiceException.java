package com.galnovex.uap.um.service;

public class UMServiceException extends Exception {
	public UMServiceException(String message) {
		super(message);
	}
}
