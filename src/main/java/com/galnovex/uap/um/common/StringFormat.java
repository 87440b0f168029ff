package com.galnovex.uap.um.common;

/**
 * "{0}", "{1}"... in the pattern are replaced by the arguments in order.
 */
public class StringFormat {
	public static String format(String pattern, Object... args) {
		String result = pattern;
		for (int i = 0; i < args.length; i++)
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		return result;
	}
}
