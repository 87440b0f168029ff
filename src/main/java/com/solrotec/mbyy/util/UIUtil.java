package com.solrotec.mbyy.util;

import android.content.Context;
import android.widget.Toast;

public class UIUtil {
	public static void shortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
