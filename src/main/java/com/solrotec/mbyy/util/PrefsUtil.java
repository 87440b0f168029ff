package com.solrotec.mbyy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写：每次给出 (Context, 文件名, 键, 值/默认值)。
 */
public class PrefsUtil {
	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String file, String key, String def) {
		return prefs(context, file).getString(key, def);
	}

	public static void putString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void saveString(Context context, String file, String key, String value) {
		putString(context, file, key, value);
	}

	public static void saveStatus(Context context, String file, String key, String value) {
		putString(context, file, key, value);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean def) {
		return prefs(context, file).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	public static void saveBoolean(Context context, String file, String key, boolean value) {
		putBoolean(context, file, key, value);
	}

	public static int getInt(Context context, String file, String key, int def) {
		return prefs(context, file).getInt(key, def);
	}

	public static void putInt(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).commit();
	}

	/** 按默认值的类型（Boolean 或 String）读取 */
	public static Object get(Context context, String file, String key, Object def) {
		if (def instanceof Boolean) {
			return getBoolean(context, file, key, (Boolean) def);
		}
		return getString(context, file, key, (String) def);
	}

	public static void put(Context context, String file, String key, Object value) {
		if (value instanceof Boolean) {
			putBoolean(context, file, key, (Boolean) value);
		} else {
			putString(context, file, key, (String) value);
		}
	}
}
