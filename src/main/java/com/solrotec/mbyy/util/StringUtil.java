package com.solrotec.mbyy.util;

import android.icu.text.Transliterator;
import android.net.Uri;

/**
 * 字符串工具。
 */
public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 非数字为 0 */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 汉字转为无声调拼音（小写、无空格），其他字符不变 */
	public static String toPinyin(String s) {
		if (s == null) {
			return "";
		}
		return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(s).replace(" ", "").toLowerCase();
	}

	public static String addUrlParameter(String url, String key, String value) {
		if (url == null) {
			return null;
		}
		return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value == null ? "" : value);
	}
}
