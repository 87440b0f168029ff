package com.solrotec.mbyy.util;

import android.content.Context;

/** 加载框，同 DialogUtil2 */
public class ProgressDialogUtil {
	public static void showProgress(Context context) {
		DialogUtil2.showProgress(context);
	}

	public static void dismissProgress() {
		DialogUtil2.dismissProgress();
	}
}
