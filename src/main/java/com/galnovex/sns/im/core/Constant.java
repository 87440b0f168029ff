package com.galnovex.sns.im.core;

/** Error codes, their texts and message content types of the SDK. */
public class Constant {
	public static class ErrorCode {
		public static final int ERROR_1667 = 1667, ERROR_2000 = 2000, ERROR_4001 = 4001, ERROR_4003 = 4003, ERROR_4011 = 4011,
				ERROR_4012 = 4012, ERROR_4013 = 4013, ERROR_7001 = 7001;
	}

	public static class MessageConfig {
		public static final String ERROR_2000_MSG = "IM:2000,服务器未响应", ERROR_4001_MSG = "IM:4001,未连接";
	}

	public static class MessageContentType {
		public static final int TEXT = 2, FILE = 4, IMAGE = 8, AUDIO = 64, LOCATION = 128;
	}
}
