package com.galnovex.uap.um.royalblue.exception;

public class RoyalBlueException extends Exception {
	private static final long serialVersionUID = 1L;

	public RoyalBlueException(String message) {
		super(message);
	}

	public RoyalBlueException(Throwable cause) {
		super(cause);
	}
}
