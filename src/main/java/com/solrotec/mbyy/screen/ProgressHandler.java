package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

/** 收信进度：0 已读出一封，1 收信失败 */
class ProgressHandler extends Handler {
	private final MailListActivity activity;

	ProgressHandler(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			DialogUtil2.dismissLoading();
			Toast.makeText(activity, R.string.lab_mail_receiver_fail, Toast.LENGTH_LONG).show();
		}
	}
}
