package com.solrotec.mbyy.http;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Payload cipher of the MobileService protocol: AES with the service's shared key, both ways. */
public class HttpEncryptor {
	private static final byte[] KEY = "mbyy.mobile.svc5".getBytes();
	private static HttpEncryptor instance;

	public static synchronized HttpEncryptor getInstance() {
		if (instance == null) instance = new HttpEncryptor();
		return instance;
	}

	private byte[] run(int mode, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "AES"));
		return c.doFinal(data);
	}

	public byte[] encrypt(byte[] data) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data) throws Exception {
		return run(Cipher.DECRYPT_MODE, data);
	}
}
