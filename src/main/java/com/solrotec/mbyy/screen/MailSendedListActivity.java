/*
 * Lists sent mail from the MailContract provider, filtered to the logged-in user's id, using a
 * support CursorLoader started in onCreate. When the cursor arrives, showCursor builds two lists:
 * Email objects for MailAdapter and matching MailBean objects. Tapping a row opens
 * MailSendDetailActivity with the bean at that position. The raw LoaderCallbacks type is why
 * onLoadFinished casts its data to Cursor.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.MailAdapter;
import com.solrotec.mbyy.bean.MailBean;
import com.solrotec.mbyy.db.MailContract;
import com.solrotec.mbyy.email.bean.Email;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

/**
 * check mailbox
 *
 *
 */
public class MailSendedListActivity extends TitleActivity implements
		LoaderCallbacks {
	private ListView listView = null;
	private MailAdapter adapter = null;

	@Override
	public void finish() {
		super.finish();
	};

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.mailList);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.mail_sended_mailbox_view);
		setPageTitle("已发邮箱");
		setLeftBackground(R.drawable.title_btn_back);
		// Loader id 113. If a loader with this id already exists, it is reused instead of being
		// created again.
		getSupportLoaderManager().initLoader(113, null, this);
	}

	@Override
	public void rightTitleButtonClick(View v) {

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The selection matches the mailId column against the login uid. The null projection
		// returns every column.
		String uid = UserSession.getInstance().getLoginUid(this);
		CursorLoader loader = new CursorLoader(this, MailContract.CONTENT_URI,
				null, "mailId=?", new String[] { uid }, null);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		showCursor(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	/**
	 * moveToPosition(-1) rewinds the cursor, so all rows are read even if it was read before. Both
	 * lists insert at index 0, so they stay in step and show rows in reverse cursor order: rows
	 * r1, r2 appear as r2, r1, and beans.get(0) is r2.
	 */
	public void showCursor(Loader<Cursor> loader, Cursor data) {
		ArrayList<Email> mails = new ArrayList<Email>();
		final ArrayList<MailBean> beans = new ArrayList<MailBean>();
		for (data.moveToPosition(-1); data.moveToNext(); ) {
			Email mail = new Email();
			// The receiver column goes into the from field, so each row shows the recipient.
			mail.setFrom(data.getString(data.getColumnIndex("receiver")));
			mail.setSubject(data.getString(data.getColumnIndex("subject")));
			mail.setSentDate(data.getString(data.getColumnIndex("sentDate")));
			mails.add(0, mail);
			MailBean bean = new MailBean();
			bean.setSubject(mail.getSubject());
			bean.setHost(data.getString(data.getColumnIndex("host")));
			bean.setSender(data.getString(data.getColumnIndex("sender")));
			bean.setReserveData(mail.getSentDate());
			beans.add(0, bean);
		}
		adapter = new MailAdapter(this, mails);
		adapter.setItemClickListener(new MailAdapter.OnItemClickListener() {
			public void onItemClick(int position) {
				// The position indexes beans, which has the same order as the adapter's mail list.
				startActivity(new Intent(MailSendedListActivity.this, MailSendDetailActivity.class).putExtra("mail", beans.get(position)));
			}
		});
		listView.setAdapter(adapter);
	}
}
