package com.solrotec.mbyy.http.encoder;

import java.util.Base64;

/** Text form of cipher bytes on the wire (Base64); PayloadEncoder reverses it. */
public class BytesToStringEncoder {
	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
