package com.galnovex.sns.im.util.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void show(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showShort(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_LONG);
	}

	/** Error text of a failed request; an empty one shows a general failure. */
	public static void showErrorCallback(Context context, String error) {
		showShort(context, error == null || error.length() == 0 ? "请求失败" : error);
	}
}
