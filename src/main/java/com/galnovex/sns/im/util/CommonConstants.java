package com.galnovex.sns.im.util;

public class CommonConstants {
	/** Broadcast action sent when the account logs in elsewhere and this connection is dropped. */
	public static final String CONNECTION_CONFLICT = "com.galnovex.sns.im.CONNECTION_CONFLICT";
}
