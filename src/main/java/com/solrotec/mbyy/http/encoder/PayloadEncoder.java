package com.solrotec.mbyy.http.encoder;

import java.util.Base64;

/** Cipher bytes of a text payload from the wire (Base64); the inverse of BytesToStringEncoder. */
public class PayloadEncoder {
	public byte[] encode(String payload) {
		return Base64.getMimeDecoder().decode(payload.trim());
	}
}
