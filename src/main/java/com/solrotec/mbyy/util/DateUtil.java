package com.solrotec.mbyy.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前日期时间与时间戳的格式化。
 */
public class DateUtil {
	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** yyyy-MM-dd */
	public static String getCurrentDate() {
		return now("yyyy-MM-dd");
	}

	/** yyyy-MM-dd HH:mm */
	public static String getCurrentTime() {
		return now("yyyy-MM-dd HH:mm");
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDateTime() {
		return now("yyyy-MM-dd HH:mm:ss");
	}

	/** 毫秒时间 → yyyy-MM-dd HH:mm */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
