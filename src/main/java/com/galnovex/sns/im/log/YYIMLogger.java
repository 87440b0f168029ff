package com.galnovex.sns.im.log;

import android.util.Log;

public class YYIMLogger {
	private static final String TAG = "YYIM";

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void v(String tag, Object msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(Throwable e) {
		Log.d(TAG, String.valueOf(e), e);
	}

	public static void d(String tag, Object msg) {
		if (msg instanceof Throwable)
			Log.d(tag, String.valueOf(msg), (Throwable) msg);
		else
			Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg, Throwable e) {
		Log.d(tag, msg, e);
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void w(String tag, Object msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void e(String tag, Object msg) {
		if (msg instanceof Throwable)
			Log.e(tag, String.valueOf(msg), (Throwable) msg);
		else
			Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
