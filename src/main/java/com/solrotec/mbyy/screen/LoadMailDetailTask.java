package com.solrotec.mbyy.screen;

import android.os.AsyncTask;

/** 后台读出整封邮件后显示 */
class LoadMailDetailTask extends AsyncTask<Void, Void, Boolean> {
	private final MailDetailActivity activity;

	LoadMailDetailTask(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			activity.loadMailReceiver();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		activity.handler.sendEmptyMessage(ok ? 0 : 1);
	}
}
