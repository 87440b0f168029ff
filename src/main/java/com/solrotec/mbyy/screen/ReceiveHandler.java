package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

/** 连上邮箱后取第一页邮件，连不上则提示 */
class ReceiveHandler extends Handler {
	private final MailListActivity activity;

	ReceiveHandler(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.pageIndex = 1;
			new FetchMailsTask(activity, activity.pageIndex, activity.pageSize).execute();
		} else {
			DialogUtil2.dismissLoading();
			Toast.makeText(activity, R.string.lab_mail_connect_failed, Toast.LENGTH_LONG).show();
		}
	}
}
