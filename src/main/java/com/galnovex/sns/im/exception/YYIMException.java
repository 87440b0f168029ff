package com.galnovex.sns.im.exception;

public class YYIMException extends Exception {
	public YYIMException(String message) {
		super(message);
	}
}
