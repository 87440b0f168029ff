package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.solrotec.mbyy.util.DialogUtil2;

/** 网页加载中：0 显示等待框，1 关闭 */
class DetailsHandler extends Handler {
	private final Activity activity;

	DetailsHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (!activity.isFinishing()) DialogUtil2.showLoading(activity);
		} else {
			DialogUtil2.dismissLoading();
		}
	}
}
