package com.galnovex.sns.im.util.common;

import android.icu.text.Transliterator;

public class PinYinUtil {
	private static Transliterator toLatin;

	/** "张三" gives "zhangsan"; other characters pass through. */
	public static synchronized String converterFromPinYinSpell(String text) {
		if (text == null)
			return "";
		if (toLatin == null)
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		return toLatin.transliterate(text).replace(" ", "");
	}
}
