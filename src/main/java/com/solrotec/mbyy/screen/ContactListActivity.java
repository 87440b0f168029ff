/*
 * Shows one category of the user's contacts, chosen by the "type" extra, in a ConstactView, and
 * opens a detail screen for a tapped contact. initData requests up to 200 contacts of that type.
 * contactCallback stores a non-empty reply and calls showContacts, which sorts, logs and binds the
 * list and installs the click handler. A cursor passed to the loader callbacks can also fill
 * contacts, keeping only entries whose parsed type equals listType. The static loaded flag decides
 * whether onPause sends the request again, and tapping the search area passes the typed text and
 * type to ContactSearchListActivity.
 */
package com.solrotec.mbyy.screen;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactTable;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.RequestCallback;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestBase;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.image.ImageLoader2;
import com.solrotec.mbyy.view.ConstactView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class ContactListActivity extends TitleActivity implements LoaderCallbacks, OnClickListener {

	ArrayList<PersonBean> contacts;
	private ConstactView contactView;
	ImageLoader2 contactCache = new ImageLoader2();
	/** List type, read from the "type" extra; selects the page title and the contacts kept. */
	int listType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must return non-null extras here; a missing "type" key yields 0, which
		// matches no title case in initView.
		listType = getIntent().getExtras().getInt("type");
		setPageContentView(R.layout.activity_contact_list);
		setLeftBackground(R.drawable.btn_return);
	}

	/**
	 * Static, so its value is shared by every instance of this activity for the life of the
	 * process.
	 */
	public static boolean loaded = false;

	/**
	 * Only a successful reply with at least one row replaces contacts, so an empty or failed reply
	 * leaves the current list and display as they were.
	 */
	private ResponseCallback<ResponseContacts> contactCallback = new RequestCallback<ResponseContacts>() {
		@Override
		protected void onSuccess(ResponseContacts response) {
			if (response.isSuccess()) {
				ArrayList<PersonBean> contacts = response.getRows();
				if(contacts !=null && contacts.size() > 0){
					ContactListActivity.this.contacts = response.getRows();
					ContactListActivity.this.showContacts();
					loaded = true;
				}
			}
		}

		@Override
		protected void onError(RequestBase req, Exception e) {
			ApiClient.getInstance().handleRequestError(req, e, ContactListActivity.this);
		}
	};

	/**
	 * Asks for offset 0, limit 200 of listType for the logged-in user, and contactCallback handles
	 * the reply asynchronously.
	 */
	public void loadContacts() {
		final RequestContacts s = new RequestContacts();
		s.setOffset(0);
		s.setLimit(200);
		s.setType(listType);
		s.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(s, contactCallback);
	}

	/**
	 * Sorts contacts in place with the comparator, logs each name, and builds and prepares a new
	 * ContactAdapter on every call.
	 */
	final void showContacts() {
		if (contacts != null) {
			ContactListNameComparator nameComparator = new ContactListNameComparator(this);
			Collections.sort(contacts, nameComparator);

			for (int i = 0; i < contacts.size(); i++) {
				PersonBean per = contacts.get(i);
				LogUtil.log(getClass().getSimpleName(), "name --- " + per.getName());
			}

			ContactAdapter adapter = new ContactAdapter(this, contacts);
			adapter.prepare();
			contactView.setData(contacts, adapter);
			contactView.setVisibility(View.VISIBLE);
			contactView.getContactList().setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					@SuppressWarnings("unchecked")
					PersonBean person = ((WeakReference<PersonBean>) view.getTag()).get();

					Intent intent = new Intent(ContactListActivity.this, ContactDetailActivity.class);
					Bundle bundle = new Bundle();
					// A contact with no info id opens nothing.
					if (person == null || person.getInfoId() == null) {
						return;
					}
					bundle.putString("userId", person.getInfoId());
					bundle.putSerializable("person", person);
					bundle.putInt("type", listType);
					intent.putExtras(bundle);
					// Request code 100 is matched in onActivityResult, which clears the search box
					// when the detail screen returns.
					startActivityForResult(intent, 100);

				}
			});

		}
	}

	/**
	 * Rebuilds contacts from the contactId and contactInfo columns, parsing each info string and
	 * keeping only the types equal to listType. A null or empty cursor yields an empty list, which
	 * is still passed to showContacts.
	 */
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		contacts = new ArrayList<PersonBean>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String userId = cursor
						.getString(cursor.getColumnIndex("contactId"));
				String info = cursor.getString(cursor
						.getColumnIndex("contactInfo"));
				PersonBean per = PersonBean.parse(info);
				if (listType == per.getType()) {
					LogUtil.log(getClass().getSimpleName(), userId + ";" + info + ";");
					contacts.add(per);
				}
			}
		}
		showContacts();
	}

	public void saveContact(PersonBean per) {
		try {
			ContentValues values = new ContentValues();
			// The row is keyed by the logged-in user's uid and holds the contact serialized by
			// toJson; any exception is printed and swallowed.
			values.put("contactId", UserSession.getInstance().getLoginUid(this));
			values.put("contactInfo", per.toJson());
			this.getContentResolver().insert(ContactTable.CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		loadContacts();
		// Set as soon as the request is sent, so onPause does not resend it even if the reply
		// later fails.
		loaded = true;
	}

	RelativeLayout searchLayout;
	EditText searchInput;
	String keyword;

	@Override
	public void initView() {
		// Types 1, 2, 4 and 5 each set a title; any other value keeps the default title.
		switch (listType) {
		case 1:
			setPageTitle(R.string.cloud_address_book);
			break;
		case 2:
			setPageTitle(R.string.residence);
			break;
		case 4:

			setPageTitle(R.string.employees);
			break;
		case 5:
			setPageTitle(R.string.def_friend);
			break;
		}
		this.contactView = (ConstactView) this.findViewById(R.id.contact_list);

		searchLayout = (RelativeLayout) findViewById(R.id.search_input_layout);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchLayout.setOnClickListener(this);
		
		searchInput.setOnFocusChangeListener(new ContactListFocusListener(ContactListActivity.this));
		searchInput.addTextChangedListener(new ContactListTextWatcher(ContactListActivity.this));
		searchInput.setOnEditorActionListener(new ContactListEditorListener(ContactListActivity.this));
	}

	@Override
	public void rightTitleButtonClick(View view) {

	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clears the search box on any return from the detail screen, whatever the resultCode.
		if (requestCode == 100) {
			searchInput.setText("");
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_input_layout:
			Intent intent = new Intent(this, ContactSearchListActivity.class);
			intent.putExtra("search", searchInput.getText().toString());
			intent.putExtra("type", listType);
			startActivity(intent);

			break;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		onCursorLoaded(loader, (Cursor) cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reloads only while the shared loaded flag is still false.
		if (!loaded) {
			loadContacts();
		}
	}
	
}
