package com.galnovex.uap.um.util;

public class NumberFormatUtil {
	/** Two digits at least: 5 gives "05". */
	public static String format(int value) {
		return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
	}
}
