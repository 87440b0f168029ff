package com.galnovex.sns.im.util.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {
	/** Hex digest of the UTF-8 text with the named algorithm ("MD5", "SHA1"); "" if unknown. */
	public static String encode(String algorithm, String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
