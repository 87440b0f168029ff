package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.AsyncTask;

import com.solrotec.mbyy.email.bean.Email;

/** 打开第 position 封邮件的详情（删除后以 358 返回） */
class MailItemTask extends AsyncTask<Void, Void, Email> {
	private final MailListActivity activity;
	private final int position;

	MailItemTask(MailListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	protected Email doInBackground(Void... params) {
		return activity.mails != null && position < activity.mails.size() ? activity.mails.get(position) : null;
	}

	@Override
	protected void onPostExecute(Email email) {
		if (email != null)
			activity.startActivityForResult(new Intent(activity, MailDetailActivity.class).putExtra("EMAIL", email), 358);
	}
}
