package com.solrotec.mbyy.http;

/** The server refused a call; the message is its own. */
public class ZlyyException extends Exception {
	public ZlyyException(String message) {
		super(message);
	}
}
