/*
 * Shows the contacts page: a search field that hands a keyword to ContactSearchListActivity,
 * buttons that switch between contact list type 1 and type 2 or open groups and service numbers,
 * and popup actions. loadContacts maps a button index to a type and reuses a non-empty cached list
 * from PersonListManager, or else requests the list. The answer passes through contactsCallback,
 * which caches it, stores each person locally and calls showContacts to sort and bind it.
 * contactType, persons and the static needRefresh are shared by these steps, and onResume uses
 * needRefresh to clear both caches and reload the current type.
 */
package com.solrotec.mbyy.screen;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactTable;
import com.solrotec.mbyy.http.HttpManager;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.im.activity.ChatGroupActivity;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.PersonListManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.ProgressDialogUtil;
import com.solrotec.mbyy.view.ConstactView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeConstactHomeActivity extends MainPageActivity implements
		OnClickListener {
	private ConstactView contactView;
	EditText searchEdit;
	RelativeLayout searchLayout;
	String pendingText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.actvity_coordinator);
		setPageTitle(R.string.dofind_contact);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 clears the search text; the text watcher below then sees an empty
		// string and hides the search layout.
		if (requestCode == 100) {
			searchEdit.setText("");
		}
	}

	@Override
	public void initView() {
		searchLayout = (RelativeLayout) this.findViewById(R.id.layout_search);
		searchEdit = (EditText) this.findViewById(R.id.edit_search);
		// The focus listener shows the search layout, and the text watcher hides it again once the
		// text becomes empty.
		searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String des = s.toString();
				if (TextUtils.isEmpty(des)) {
					searchLayout.setVisibility(View.GONE);
				}
			}
		});
		 // The field is made unfocusable after its listeners are attached, so a touch does not
		 // give it focus or raise the keyboard.
		 searchEdit.setFocusable(false);
		 searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			 
		 @Override
		 public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		 // Only the search key acts, and only on a keyword that is not blank after trimming; true
		 // is returned for every action, so each editor action counts as handled here.
		 if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		 String keyword = v.getText().toString().trim();
		
		 if (!TextUtils.isEmpty(keyword)) {
		 Intent intent = new Intent(HomeConstactHomeActivity.this,
		 ContactSearchListActivity.class);
		 intent.putExtra("search", keyword);
		 intent.putExtra("type", 0);
		 startActivity(intent);
		
		 }
		 }
		 return true;
		 }
		 });
		// layout_search is the same view as searchLayout; tapping it opens the search screen with
		// the current text, untrimmed.
		findViewById(R.id.layout_search).setOnClickListener(this);
		findViewById(R.id.btn_contact_fri).setOnClickListener(this);
		findViewById(R.id.btn_contact_follow).setOnClickListener(this);
		findViewById(R.id.btn_contact_group).setOnClickListener(this);
		findViewById(R.id.btn_contact_service).setOnClickListener(this);

		contactView = (ConstactView) findViewById(R.id.view_contact);
	}

	@Override
	public void initData() {
	}

	@Override
	public void leftTitleButtonClick(View v) {

	}

	@Override
	public void rightTitleButtonClick(View v) {

	}

	/**
	 * The list on screen; showContacts sorts it in place and the item click handler indexes into
	 * it, so replacing it without calling showContacts leaves the clicks reading a list the view
	 * does not show.
	 */
	ArrayList<PersonBean> persons;

	@Override
	public void finish() {
		super.finish();
		dismissPopup();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A list shown before is asked for again, so what changed on the server meanwhile shows.
		if (needRefresh) {
			PersonListManager.getInstance().setPersonList(null);
			PersonListManager.getInstance().setSecondPersonList(null);
			loadContacts(contactType == 1 ? 0 : 1);
		}
	}

	/**
	 * Static, so it is shared by every instance and outlives this activity; it becomes true when
	 * either list button is tapped, and while it is true each onResume clears both caches and
	 * reloads.
	 */
	public static boolean needRefresh;

	@Override
	public void onClick(View v) {
		// super.onClick runs first, and the comm_popup ids below are handled here alongside the
		// page's own buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_search:
			dismissPopup();
			Intent intent = new Intent(this, ContactSearchListActivity.class);
			String keyword = searchEdit.getText().toString();
			intent.putExtra("search", keyword);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		// Button index 0 loads type 1 and index 1 loads type 2; setting needRefresh makes a later
		// resume fetch that list again.
		case R.id.btn_contact_fri:
			loadContacts(0);
			needRefresh = true;
			break;
		case R.id.btn_contact_group:
			startActivity(new Intent(this, ChatGroupActivity.class));
			break;
		case R.id.btn_contact_follow:
			loadContacts(1);
			needRefresh = true;
			break;
		case R.id.btn_contact_service:
			dismissPopup();
			startActivity(new Intent(this, ServiceNumListActivity.class));
			break;
		case R.id.comm_popup_scan:
			dismissPopup();
			openScan();
			break;
		case R.id.comm_popup_mail:
			dismissPopup();
			MailManager.getInstance().openMail(this);
			break;
		case R.id.comm_popup_setting:
			dismissPopup();
			opensetting();
			break;

		case R.id.comm_popup_sign:
			dismissPopup();
			toSign();
			break;
		default:
			break;
		}
	}

	/**
	 * 1 for the list behind btn_contact_fri and 2 for btn_contact_follow; loadContacts sets it,
	 * and onResume and the response path read it.
	 */
	int contactType = 1;

	/**
	 * Index 0 selects type 1 and any other index type 2; e.g. loadContacts(1) sets contactType to
	 * 2 and first looks at getSecondPersonList. A non-empty cached list is shown at once with no
	 * request; a null or empty one falls through to the server request.
	 */
	public void loadContacts(int index) {
		contactType = index == 0 ? 1 : 2;

		if (contactType == 1) {
			ArrayList<PersonBean> theList = PersonListManager.getInstance()
					.getPersonList();
			if (theList != null && theList.size() > 0) {
				persons = theList;
				showContacts();
				return;
			}
		} else {
			ArrayList<PersonBean> theList = PersonListManager.getInstance()
					.getSecondPersonList();
			if (theList != null && theList.size() > 0) {
				persons = theList;
				showContacts();
				return;
			}
		}
		// Only the first page of at most 200 entries is asked for, so a longer list is cut at 200.
		final RequestContacts request = new RequestContacts();
		request.setStartIndex(0);
		request.setPageSize(200);
		request.setType(contactType);
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		// The type is copied at send time, since contactType may change before the answer arrives.
		final int requestType = contactType;
		HttpManager.getInstance().sendRequest(request, new ResponseCallback<ResponseContacts>() {

			@Override
			public void onQueryStart() {
				// Passed on to contactsCallback, whose onQueryStart does nothing.
				contactsCallback.onQueryStart();
			}

			@Override
			public void onQueryFinished(ResponseContacts response) {
				// A response for a list that is no longer selected is dropped.
				if (requestType == contactType) {
					contactsCallback.onQueryFinished(response);
				}
			}
		});

	}

	/**
	 * Stores the contact in the local contact table under the logged-in user.
	 */
	private void saveContactInfo(PersonBean person) {
		// Each person is inserted as a row keyed by the login uid with the person as JSON; an
		// exception is printed and swallowed, so one failed insert does not stop the loop in
		// contactsCallback.
		try {
			ContentValues values = new ContentValues();
			values.put("contactId", UserSession.getInstance().getLoginUid(this));
			values.put("contactInfo", person.toJson());
			getContentResolver().insert(ContactTable.CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One callback instance serves every request; it reads contactType at delivery time rather
	 * than capturing it.
	 */
	private ResponseCallback<ResponseContacts> contactsCallback = new ResponseCallback<ResponseContacts>() {

		@Override
		public void onQueryStart() {
		}

		@Override
		public void onQueryFinished(ResponseContacts response) {
			// A failed response goes to onErrorResponse and leaves the caches, the local table and
			// the view as they were.
			if (!response.isOk()) {
				onErrorResponse(response);
				return;
			}
			// Responses reach here only while their type is still selected, so contactType names
			// the list they belong to. A null result is treated as empty; only a non-empty list is
			// cached and saved, but the view is always rebound.
			persons = response.getPersonList();
			if (persons == null) {
				persons = new ArrayList<PersonBean>();
			}
			if (persons != null && persons.size() != 0) {
				// Type 1 fills the first cache and type 2 the second, matching what loadContacts
				// reads.
				if (contactType == 1) {
					PersonListManager.getInstance().setPersonList(persons);
				} else {
					PersonListManager.getInstance().setSecondPersonList(
							persons);
				}
				for (PersonBean person : persons) {
					saveContactInfo(person);
				}
			}
			showContacts();
		}

		public void onErrorResponse(Object error) {

		}
	};

	/**
	 * Nothing happens while persons is null. Otherwise the progress dialog is dismissed, the list
	 * is sorted by its first-pinyin key, a new ContactAdapter is prepared and bound, and the item
	 * click listener is replaced.
	 */
	final void showContacts() {
		if (persons != null) {
			ProgressDialogUtil.dismissProgress();
			// Collections.sort is stable, so people with the same key keep their order from the
			// server or cache.
			Comparator<PersonBean> comparator = new Comparator<PersonBean>() {
				@Override
				public int compare(PersonBean lhs, PersonBean rhs) {
					int aId = convertFirstPinyin(lhs);
					int bId = convertFirstPinyin(rhs);
					if (aId > bId) {
						return 1;
					} else if (aId < bId) {
						return -1;
					} else {
						return 0;
					}
				}
			};
			Collections.sort(persons, comparator);

			ContactAdapter adapter = new ContactAdapter(this, persons);
			adapter.prepareData();
			this.contactView.setContacts(persons, adapter);
			contactView.setVisibility(View.VISIBLE);
			contactView.getContactList().setOnItemClickListener(
					new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							final int index = position;
							// The tapped position indexes persons directly; a null entry at that
							// position opens nothing.
							if (persons.get(index) != null) {
								Intent intent = new Intent(
										HomeConstactHomeActivity.this,
										FriendInfoNewActivity.class);
								intent.putExtra(
										"chat.person_object_key",
										persons.get(index));
								startActivity(intent);
							}
						}
					});
		}
	}

	/**
	 * Letters fold case-insensitively into 1000 to 1025: 'B' and 'b' both give 1001. Any other
	 * character keeps its char code, so '#' (35) and digits ('0' is 48) sort before every letter,
	 * while a character coded above 1025 sorts after 'z'.
	 */
	private static int convertFirstPinyin(PersonBean object) {
		int argc = (int) object.getFirstPinyin();
		if (argc >= 'A' && argc <= 'Z') {
			return argc - 'A' + 1000;
		} else if (argc >= 'a' && argc <= 'z') {
			return argc - 'a' + 1000;
		}
		return argc;
	}

	com.solrotec.mbyy.util.image.ImageLoader2 helper = new com.solrotec.mbyy.util.image.ImageLoader2();

}
