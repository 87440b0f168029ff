package com.galnovex.sns.im.exception;

public class YYIMMessageException extends YYIMException {
	private int errno;

	public YYIMMessageException(String message) {
		super(message);
	}

	public YYIMMessageException(int errno, String message) {
		super(message);
		this.errno = errno;
	}

	public int getErrno() {
		return errno;
	}
}
