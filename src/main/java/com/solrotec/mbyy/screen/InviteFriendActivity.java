/*
 * Lists the device's phone contacts and texts an invitation to the ones the user selects. initData
 * creates the handler, shows the progress dialog and runs readContacts on a new thread.
 * readContacts builds and sorts the list, then posts message 0, and the handler calls bindAdapter
 * on its own thread to dismiss progress and bind the list. The right title button sends the SMS to
 * every selected person and finishes; the left one just finishes.
 */
package com.solrotec.mbyy.screen;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.InviteContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.ProgressDialogUtil;
import com.solrotec.mbyy.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteFriendActivity extends TitleActivity implements
		LoaderManager.LoaderCallbacks, OnClickListener {
	private ArrayList<PersonBean> contacts;
	private ListView listView;
	private Handler handler;
	private InviteContactAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_invite_friend);
		setPageTitle(R.string.invite_friend);
		setLeftBackground(R.drawable.button_left_back);
		setRightText(R.string.invite_ta);
	}

	@Override
	public void initView() {
		listView = (ListView) this.findViewById(R.id.list_contact);
	}

	@Override
	public void initData() {
		// Created before the thread starts so readContacts can post to it; it runs messages on the
		// looper of the thread that calls initData.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: {
					bindAdapter();
				}
					break;
				}
			}
		};
		ProgressDialogUtil.showProgress(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				readContacts();
			}
		}).start();

	}

	final void readContacts() {
		// contacts is replaced on the background thread and read in bindAdapter only after message
		// 0 arrives, which orders the two.
		contacts = new ArrayList<PersonBean>();
		String name = "";
		String phone = "";
		// A null projection returns every column; Phone.CONTENT_URI has one row per phone number,
		// so a contact with two numbers becomes two entries.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null, null, null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int nameIdx = cursor.getColumnIndex(Phone.DISPLAY_NAME);
				name = cursor.getString(nameIdx);
				phone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
				// Rows with a null or empty number are skipped.
				if (!TextUtils.isEmpty(phone)) {
					PersonBean person = new PersonBean();
					person.setDisplayName(name);
					person.setUserId(nameIdx + "");
					person.setPhone(phone);
					person.setAvatarUrl(StringUtil.toPinyin(name));
					contacts.add(person);
				}
			}
			cursor.close();
		}
		// Sorting here keeps the work off the handler's thread, which then only binds.
		ContactSortComparator comparator = new ContactSortComparator(this);
		Collections.sort(contacts, comparator);
		handler.sendEmptyMessage(0);
	}

	final void bindAdapter() {
		// The progress dialog is dismissed even when there is nothing to bind.
		ProgressDialogUtil.dismissProgress();
		if (contacts != null) {
			LogUtil.log(getClass().getSimpleName(), new Object[] {"size - " + contacts.size()});
			adapter = new InviteContactAdapter(this, contacts);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {

		// Any exception while reading the selection or sending is printed and swallowed; sending
		// stops at that point and the screen finishes anyway.
		try {
			SmsManager smsManager = SmsManager.getDefault();

			ArrayList<PersonBean> beans = adapter.getSelectedPersons();
			for (int i = 0; i < beans.size(); i++) {
				PersonBean bean = beans.get(i);
				// Each text is the resource prefix, the recipient's name, a full-width comma, the
				// current user's name and the fixed invitation text.
				String content = getResources().getString(
						R.string.barcode_friend_invite_success)
						+ bean.getName()
						+ "，"
						+ UserSession.getInstance().getCurrentUser().getName()
						+ "诚挚邀请您使用“示例助手”,快安装吧，方便惨了！ 下载地址：http://app.example/download";
				// divideMessage splits text longer than one SMS into parts, and each part goes out
				// as its own message with no sent or delivery intents.
				List<String> divideContents = smsManager
						.divideMessage(content);
				String sendAddress = bean.getPhone();
				for (String text : divideContents) {
					smsManager.sendTextMessage(sendAddress, null, text, null,
							null);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	private static final String[] CONTACT_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		UserSession.getInstance().getLoginUid(this);
		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onContactsLoaded(loader, (Cursor) data);
	}

	public void onContactsLoaded(Loader<Cursor> loader, Cursor data) {

	}

	@Override
	public void onLoaderReset(Loader loader) {

	}
}
