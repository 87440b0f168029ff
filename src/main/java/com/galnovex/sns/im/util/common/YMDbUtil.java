package com.galnovex.sns.im.util.common;

import android.database.Cursor;

/** Reads a column by name; a missing column gives the type's empty value. */
public class YMDbUtil {
	public static String getString(Cursor cursor, String column) {
		int i = cursor.getColumnIndex(column);
		return i < 0 ? null : cursor.getString(i);
	}

	public static int getInt(Cursor cursor, String column) {
		int i = cursor.getColumnIndex(column);
		return i < 0 ? 0 : cursor.getInt(i);
	}

	public static long getLong(Cursor cursor, String column) {
		int i = cursor.getColumnIndex(column);
		return i < 0 ? 0 : cursor.getLong(i);
	}
}
