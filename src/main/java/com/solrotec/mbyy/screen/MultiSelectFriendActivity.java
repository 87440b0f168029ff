/*
 * Shows the logged-in user's contacts in a selectable list and returns the chosen people to the
 * calling screen. onCreate starts a cursor loader, and onCreateLoader queries the contact table
 * for rows whose contactId equals the login uid. onLoadFinished passes the cursor to loadContacts,
 * which parses each row into a PersonBean and builds the adapter through showContacts. The right
 * title button reads the selection from that adapter, so it relies on a load having completed
 * first.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.FriendSelectAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactTable;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

public class MultiSelectFriendActivity extends TitleActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	private ListView contactList;
	private FriendSelectAdapter contactAdapter;

	/**
	 * Turns every remaining cursor row into a PersonBean by parsing its contactInfo column. A null
	 * or empty cursor gives an empty list, which still replaces the adapter, so the list shows
	 * nothing rather than stale rows.
	 */
	public void loadContacts(Loader<Cursor> loader, Cursor contactCursor) {
		ArrayList<PersonBean> contacts = new ArrayList<PersonBean>();

		if (contactCursor != null && contactCursor.getCount() > 0) {
			while (contactCursor.moveToNext()) {
				String contactId = contactCursor.getString(contactCursor
						.getColumnIndex("contactId"));
				String contactInfo = contactCursor.getString(contactCursor
						.getColumnIndex("contactInfo"));
				LogUtil.log(getClass().getSimpleName(), contactId + ";"
						+ contactInfo + ";");

				PersonBean person = PersonBean.parse(contactInfo);
				contacts.add(person);
			}
		}

		showContacts(contacts);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		contactList = (ListView) findViewById(R.id.contact_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPageContentView(R.layout.activity_utility_common);
		setPageTitle(getString(R.string.select));
		setLeftBackground(R.drawable.backicon_normal);
		setRightText(getString(R.string.ok));

		// initLoader reuses an existing loader with the same id, for example after a configuration
		// change, instead of querying again.
		getSupportLoaderManager().initLoader(112, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String uid = UserSession.getInstance().getLoginUid(this);
		// The selection binds the login uid to contactId, so only rows stored under the current
		// user are returned.
		return new CursorLoader(this, ContactTable.contentUri, null,
				"contactId=?", new String[] { uid }, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		loadContacts(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {

		ArrayList<PersonBean> contactSelected = contactAdapter.getSelected();

		// With nothing selected, the screen stays open and no result is set.
		if (contactSelected == null || contactSelected.size() == 0) {
			return;
		}

		Intent intent = new Intent();
		// The list is stored as a Serializable extra under "selectFriend", so every PersonBean in
		// it must be serializable when the intent is delivered.
		intent.putExtra("selectFriend", contactSelected);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void showContacts(ArrayList<PersonBean> contacts) {
		// loadContacts always passes a non-null list, so this guard only matters for other
		// callers.
		if (contacts == null) {

			return;
		}

		contactAdapter = new FriendSelectAdapter(MultiSelectFriendActivity.this,
				contacts);
		contactList.setAdapter(contactAdapter);
	}
}
