package com.solrotec.mbyy.http;

/** A call that got no usable HTTP answer; code is the HTTP status (0: no connection). */
public class HttpRequestException extends Exception {
	private final int code;

	public HttpRequestException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
