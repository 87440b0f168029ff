package com.solrotec.mbyy.util;

import android.icu.text.Transliterator;

public class AlarmUtil {
	private static Transliterator pinyin;

	/** Name key for sorting and index letters: the name in upper-case latin letters (汉字 as pinyin). */
	public static String convertName(String name) {
		if (name == null) return "";
		try {
			if (pinyin == null) pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
			return pinyin.transliterate(name).replace(" ", "");
		} catch (Exception e) {
			return name.toUpperCase();
		}
	}
}
