package com.solrotec.mbyy.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.R;

/** 邮件读完：0 显示，1 提示失败 */
class MailDetailHandler extends Handler {
	private final Context context;
	private final MailDetailActivity activity;

	MailDetailHandler(Context context, MailDetailActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) activity.showMail();
		else Toast.makeText(context, R.string.lab_mail_receiver_fail, Toast.LENGTH_LONG).show();
	}
}
