package com.solrotec.mbyy.screen;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.db.MailContract;
import com.solrotec.mbyy.email.core.MailConfig;
import com.solrotec.mbyy.util.DialogUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 后台发送邮件；成功则记入已发邮件表（MailContract），清空并关闭写信页 */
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
			ContentValues v = new ContentValues();
			v.put("mailId", UserSession.getInstance().getLoginUid(activity));
			v.put("subject", MailConfig.mailInfo.getSubject());
			v.put("receiver", MailConfig.mailInfo.getTo());
			v.put("sender", MailConfig.mailInfo.getFrom());
			v.put("host", MailConfig.serverConfig.getHost());
			v.put("sentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			activity.getContentResolver().insert(MailContract.CONTENT_URI, v);
			activity.clearInputs();
			activity.finish();
		}
	}
}
