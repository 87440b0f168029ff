package com.galnovex.uap.um.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
	private static final String[] INPUTS = { "yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d", "H:m:s", "H:m" };

	private static Date parse(String value, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		ParsePosition p = new ParsePosition(0);
		Date d = f.parse(value.trim(), p);
		return d != null && p.getIndex() == value.trim().length() ? d : null;
	}

	/** Parses with the pattern, else with one of the usual date/time forms; null when none fits. */
	public static Date formatToData(String value, String pattern) {
		if (value == null)
			return null;
		Date d = pattern == null ? null : parse(value, pattern);
		for (int i = 0; d == null && i < INPUTS.length; i++)
			d = parse(value, INPUTS[i]);
		return d;
	}

	/** The date or time in the value written with the pattern; the value as it is when unreadable. */
	public static String formatToString(String value, String pattern) {
		Date d = formatToData(value, pattern);
		return d == null ? value : new SimpleDateFormat(pattern).format(d);
	}
}
