package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

/** 打开收件箱（从写邮件来的则回到写邮件，带上收件人/抄送） */
class SaveHandler extends Handler {
	private final MailSettingActivity activity;

	SaveHandler(MailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogUtil2.dismissLoading();
		if (msg.what != 1) {
			Toast.makeText(activity, R.string.lab_mail_connect_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent from = activity.getIntent();
		String receiver = from.getStringExtra("receiever");
		if (from.getBooleanExtra("towrite", false) && receiver != null) {
			activity.startActivity(new Intent(activity, MailWriteActivity.class).putExtra("receiever", receiver)
					.putExtra("copyer", from.getStringExtra("copyer")));
		} else {
			activity.startActivity(new Intent(activity, MailListActivity.class));
		}
		activity.finish();
	}
}
