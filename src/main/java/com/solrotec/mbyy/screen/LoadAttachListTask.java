package com.solrotec.mbyy.screen;

import android.os.AsyncTask;

/** 后台读出第 mailIndex 封邮件的附件，再列出 */
class LoadAttachListTask extends AsyncTask<Void, Void, Void> {
	private final MailAttachListActivity activity;
	private final int mailIndex;

	LoadAttachListTask(MailAttachListActivity activity, int mailIndex) {
		this.activity = activity;
		this.mailIndex = mailIndex;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.loadMailFromServer(mailIndex);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.showAttachments();
	}
}
