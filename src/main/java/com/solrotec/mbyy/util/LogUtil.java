package com.solrotec.mbyy.util;

import android.util.Log;

import java.util.Arrays;

public class LogUtil {
	public static void log(String tag, Object... msgs) {
		Log.i(tag, text(msgs));
	}

	public static void debug(String tag, Object... msgs) {
		Log.d(tag, text(msgs));
	}

	public static void d(String msg) {
		d("LogUtil", msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, Object... msgs) {
		Log.i(tag, text(msgs));
	}

	public static void logf(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void logError(String tag, String msg) {
		error(tag, msg);
	}

	private static String text(Object[] msgs) {
		return msgs.length == 1 ? String.valueOf(msgs[0]) : Arrays.toString(msgs);
	}
}
