package com.solrotec.mbyy.screen;

import android.os.AsyncTask;

import com.solrotec.mbyy.email.bean.Email;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/** 后台收取一页邮件；第一页替换列表，其后各页追加 */
class FetchMailsTask extends AsyncTask<Void, Void, ArrayList<Email>> {
	private final MailListActivity activity;
	private final int pageIndex;
	private final int pageSize;

	FetchMailsTask(MailListActivity activity, int pageIndex, int pageSize) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	protected ArrayList<Email> doInBackground(Void... params) {
		ArrayList<Email> mails = activity.loadMails(pageIndex, pageSize);
		activity.sortEmails(mails);
		return mails;
	}

	@Override
	protected void onPostExecute(ArrayList<Email> mails) {
		DialogUtil2.dismissLoading();
		if (pageIndex == 1) activity.showEmails(mails);
		else activity.appendEmails(mails);
	}
}
