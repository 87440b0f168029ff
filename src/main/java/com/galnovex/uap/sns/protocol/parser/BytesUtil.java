package com.galnovex.uap.sns.protocol.parser;

/** Big-endian helpers for the header fields. */
public class BytesUtil {

	/** Copies src into dst[from..to], both ends inclusive. */
	public static void fillBytesWithArray(byte[] dst, int from, int to, byte[] src) {
		System.arraycopy(src, 0, dst, from, to - from + 1);
	}

	public static byte[] intTobyteArray(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public static int bytesArrayToInt(byte[] data, int offset) {
		return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
	}
}
