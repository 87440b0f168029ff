package com.solrotec.mbyy.http;

public class DataEncoder {
	public static byte[] encode(String text) throws Exception {
		return HttpEncryptor.getInstance().encrypt(text.getBytes("UTF-8"));
	}
}
