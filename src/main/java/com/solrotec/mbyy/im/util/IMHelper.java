package com.solrotec.mbyy.im.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.galnovex.sns.im.util.JUMPHelper;

/** Small helpers of the IM screens: ids, search keys and text. */
public class IMHelper {
	public static boolean isOwn(String id) {
		return JUMPHelper.isOwn(id);
	}

	public static boolean isSystemChat(String id) {
		return JUMPHelper.isSystemChat(id);
	}

	/** Lower-cases the Latin letters of a search key; other characters stay. */
	public static String toLowerCaseNotChinese(String s) {
		StringBuilder b = new StringBuilder(s);
		for (int i = 0; i < b.length(); i++)
			if (b.charAt(i) >= 'A' && b.charAt(i) <= 'Z') b.setCharAt(i, (char) (b.charAt(i) + 32));
		return b.toString();
	}

	/** Full-width characters to half-width ones. */
	public static String ToDBC(String s) {
		if (s == null) return null;
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') c[i] = ' ';
			else if (c[i] > '\uFF00' && c[i] < '\uFF5F') c[i] -= 0xFEE0;
		}
		return new String(c);
	}

	public static void copy(String text, Context context) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
