package com.galnovex.uap.um.security;

import android.util.Base64;

import java.io.IOException;

/**
 * The codec of a transport protocol by name; null for "none", "" and unknown names.
 */
public class UMProtocolManager {
	private static final UMEncrypt BASE64 = new UMEncrypt() {
		public String encode(String data) throws IOException {
			return Base64.encodeToString(data.getBytes("utf-8"), Base64.NO_WRAP);
		}

		public String decode(String data) throws IOException {
			return new String(Base64.decode(data, Base64.DEFAULT), "utf-8");
		}
	};

	public static UMEncrypt getEncryption(String tp) {
		return "base64".equalsIgnoreCase(tp) ? BASE64 : null;
	}
}
