package com.solrotec.mbyy.screen;

import android.os.AsyncTask;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

/** 后台发送邮件；成功则清空并关闭写信页 */
class SendMailTask extends AsyncTask<Void, Void, Boolean> {
	private final MailWriteActivity activity;

	SendMailTask(MailWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.sendEmail();
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		DialogUtil2.dismissLoading();
		Toast.makeText(activity, ok ? R.string.mail_send_success : R.string.mail_send_failed, Toast.LENGTH_SHORT).show();
		if (ok) {
			activity.clearInputs();
			activity.finish();
		}
	}
}
