/*
 * Runs the friends page inside the MainPageActivity title frame, with three tab icons, a person
 * search box and popup actions. selectTab swaps the tab icons and sections, and tabs 1 and 2
 * request the contacts of that type. contactsCallback then fills FriendContactListView and stores
 * the result in persons. The search button sends a keyword search, and its callback opens
 * AddFriendActivity for the first match or shows an error. The title buttons open settings or the
 * add-friend scan, and the popup items are handled in onClick.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.AppCallback;
import com.solrotec.mbyy.http.AppRequest;
import com.solrotec.mbyy.http.DataResponse;
import com.solrotec.mbyy.http.HttpRequestException;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.ZlyyException;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.util.UIUtil;
import com.solrotec.mbyy.view.FriendContactListView;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

public class FriendsActivity extends MainPageActivity {

	private ImageView firstTabIcon;
	private ImageView secondTabIcon;
	private ImageView thirdTabIcon;
	private Button searchButton;
	private EditText searchEdit;
	/**
	 * Index of the selected tab, 0 to 2; tab 0 hides the contact list.
	 */
	private int tab;
	FriendContactListView contactListView;
	private RelativeLayout friendsLayout;
	private RelativeLayout serviceNumLayout;
	/**
	 * Contacts from the last successful contacts response, replaced by every tab 1 or 2 load.
	 */
	ArrayList<PersonBean> persons;

	/**
	 * Dismisses the popup after finishing so it does not outlive the activity's window.
	 */
	@Override
	public void finish() {
		super.finish();
		dismissPopup();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.act_friends);
		setPageTitle(R.string.friends);
		setRightText(R.string.app_add);
		setLeftBackground(R.drawable.setting);
	}

	@Override
	public void initView() {
		firstTabIcon = (ImageView) findViewById(R.id.first_tab);
		secondTabIcon = (ImageView) findViewById(R.id.second_tab);
		thirdTabIcon = (ImageView) findViewById(R.id.third_tab);
		friendsLayout = (RelativeLayout) findViewById(R.id.ly_friends);
		serviceNumLayout = (RelativeLayout) findViewById(R.id.ly_my_service);
		serviceNumLayout.setOnClickListener(this);
		firstTabIcon.setOnClickListener(this);
		secondTabIcon.setOnClickListener(this);
		thirdTabIcon.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchButton.setOnClickListener(this);
		contactListView = (FriendContactListView) findViewById(R.id.contactListView);
	}

	@Override
	public void initData() {
		// Starts on tab 1, which loads type-1 contacts. It needs initView to have run first
		// because selectTab uses the views found there.
		selectTab(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity receives closes an open popup. Clearing the reference makes later
		// checks treat it as gone.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		opensetting();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		// 增加好友
		openScanForSign();
	}

	private void selectTab(int index) {
		// Any index outside 0..2 is ignored and leaves the current tab and views as they were.
		if (index < 0 || index >= 3) {
			return;
		}
		tab = index;
		// Only tab 0 hides the contact list directly. Tabs 1 and 2 leave the showing or hiding to
		// contactsCallback.
		if (tab == 0) {
			firstTabIcon.setImageResource(R.drawable.friend_icon_checked);
			secondTabIcon.setImageResource(R.drawable.my_contacts_list_icon);
			thirdTabIcon.setImageResource(R.drawable.my_service);
			this.friendsLayout.setVisibility(View.VISIBLE);
			this.serviceNumLayout.setVisibility(View.GONE);
			contactListView.setVisibility(View.GONE);
		} else if (tab == 1) {
			firstTabIcon.setImageResource(R.drawable.friend_icon_unchecked);
			secondTabIcon.setImageResource(R.drawable.my_contacts_list_icon_checked);
			thirdTabIcon.setImageResource(R.drawable.my_service);
			this.friendsLayout.setVisibility(View.GONE);
			this.serviceNumLayout.setVisibility(View.GONE);
			// The tab index doubles as the contacts type, so tab 1 asks for type 1 and tab 2 for
			// type 2.
			loadContacts(1);
		} else {
			firstTabIcon.setImageResource(R.drawable.friend_icon_unchecked);
			secondTabIcon.setImageResource(R.drawable.my_contacts_list_icon);
			thirdTabIcon.setImageResource(R.drawable.my_service_checked);
			this.friendsLayout.setVisibility(View.GONE);
			this.serviceNumLayout.setVisibility(View.VISIBLE);
			loadContacts(2);
		}
		// Runs after the branches so the item-click listener is set for whatever visibility the
		// list has at this point.
		updateContactList();
	}

	@Override
	public void onClick(View vv) {
		// The base class handles its own ids first, and the cases below handle the rest.
		super.onClick(vv);
		switch (vv.getId()) {
		case R.id.ly_my_service:
			startActivity(new Intent(this, ServiceNumListActivity.class));
			break;
		case R.id.btn_search:
			requestProof(searchEdit.getText().toString());
			break;
		case R.id.scan_add:
			dismissPopup();
			Intent intent = new Intent(this, CaptureActivity.class);
			// Opens the scanner for a result under request code 4.
			startActivityForResult(intent, 4);
			break;
		case R.id.request:
			dismissPopup();
			MailManager.getInstance().openMail(this);
			break;
		case R.id.improve_information:
			dismissPopup();
			opensetting();
			break;
		case R.id.address_book_count:
			dismissPopup();
			MailManager.getInstance().openMail(this);
			break;
		case R.id.first_tab:
			selectTab(0);
			break;
		case R.id.second_tab:
			selectTab(1);
			break;
		case R.id.third_tab:
			// The third_tab case falls through into default, which only breaks.
			selectTab(2);
		default:
			break;
		}
	}

	/**
	 * Shows the loading indicator on start and hides it in onLoaded. A non-empty result opens
	 * AddFriendActivity, and everything else ends in a toast.
	 */
	private ResponseCallback<ResponseSearchPerson> searchCallback = new AppCallback<ResponseSearchPerson>() {

		@Override
		protected void onStartRequest(AppRequest request) {
			FriendsActivity.this.showLoading();
		}

		@Override
		public void onResponse(DataResponse<ResponseSearchPerson> result, Exception exception) {
			ResponseSearchPerson data = result.data2.data;
			if (data != null && data.persons != null) {
				// An empty list is a successful search with no match, so it gets a message toast
				// and not an error.
				if (data.persons.size() == 0) {
					UIUtil.shortToast(FriendsActivity.this, "未搜索到相关用户");
				} else {
					Intent intent = new Intent();
					intent.setClass(FriendsActivity.this, AddFriendActivity.class);
					// Only the first match is passed on, under AddFriendActivity.KEY_FRIEND; any
					// further matches are dropped.
					intent.putExtra(AddFriendActivity.KEY_FRIEND, data.persons.get(0));
					FriendsActivity.this.startActivity(intent);
				}
			} else {
				// Errors are chosen in order: a server message, then HTTP errors, then
				// ZlyyException's message, then a generic failure. Example: an
				// HttpRequestException with code 500 shows remote_server_error, and one with code
				// 0 shows network_failed.
				if (result != null && result.data2 != null && result.data2.message != null) {
					UIUtil.shortToast(FriendsActivity.this, result.data2.message);
				} else if (exception != null && exception instanceof HttpRequestException) {
					exception.printStackTrace();
					HttpRequestException hre = (HttpRequestException) exception;
					if (hre.getCode() >= 400) {
						UIUtil.shortToast(FriendsActivity.this, FriendsActivity.this.getResources().getString(R.string.remote_server_error));
					} else {
						UIUtil.shortToast(FriendsActivity.this, FriendsActivity.this.getResources().getString(R.string.network_failed));
					}
				} else if (exception != null && exception instanceof ZlyyException) {
					UIUtil.shortToast(FriendsActivity.this, ((ZlyyException) exception).getMessage());
				} else {
					UIUtil.shortToast(FriendsActivity.this, FriendsActivity.this.getResources().getString(R.string.failed_calling));
				}
			}
		}

		// Hides the loading indicator whatever the outcome.
		protected void onLoaded(boolean successed) {
			FriendsActivity.this.dismissLoading();
		}

	};

	/**
	 * Sends the raw search text with no offset or page size set, so the request's defaults apply.
	 */
	private void requestProof(String text) {
		RequestSearchPerson request = new RequestSearchPerson();
		request.setKeyword(text);
		ApiClient.getInstance().send(request, this.searchCallback);
	}

	/**
	 * 加载联系人列表
	 * @param type
	 */
	private void loadContacts(int type) {
		RequestContacts request = new RequestContacts();
		request.setOffset(0);
		// Asks only for the first 100 contacts and offers no paging beyond them.
		request.setPageSize(100);
		request.setType(type);
		// The request is scoped to the logged-in uid from UserSession.
		request.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().send(request, this.contactsCallback);
	}

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton btn, boolean checked) {
			if (tab == 0) {
				if (checked) {
					FriendsActivity.this.friendsLayout.setVisibility(View.VISIBLE);
				} else {
					FriendsActivity.this.friendsLayout.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Any non-null person list counts as success, an empty one included, and returns before the
	 * error handling. Otherwise it shows the same ordered error toasts as the search and hides the
	 * list.
	 */
	private ResponseCallback<ResponseContacts> contactsCallback = new AppCallback<ResponseContacts>() {

		@Override
		public void onResponse(DataResponse<ResponseContacts> result, Exception exception) {
			ResponseContacts data = result.data2.data;
			if (data != null) {
				persons = data.persons;
				if (persons != null) {
					contactListView.updateViews(persons);
					contactListView.setVisibility(View.VISIBLE);
					// Returning here skips the error toasts and the final hide below.
					return;
				}
			}
			// 请求失败
			if (result != null && result.data2 != null && result.data2.message != null) {
				UIUtil.shortToast(FriendsActivity.this, result.data2.message);
			} else if (exception != null && exception instanceof HttpRequestException) {
				exception.printStackTrace();
				HttpRequestException hre = (HttpRequestException) exception;
				if (hre.getCode() >= 400) {
					UIUtil.shortToast(FriendsActivity.this, getResources().getString(R.string.remote_server_error));
				} else {
					UIUtil.shortToast(FriendsActivity.this, getResources().getString(R.string.network_failed));
				}
			} else if (exception != null && exception instanceof ZlyyException) {
				UIUtil.shortToast(FriendsActivity.this, ((ZlyyException) exception).getMessage());
			} else {
				UIUtil.shortToast(FriendsActivity.this, getResources().getString(R.string.failed_calling));
			}
			// A failed load hides the list, so rows from an earlier tab are not left on screen.
			contactListView.setVisibility(View.GONE);
		}

		protected void onLoaded(boolean successed) {
			FriendsActivity.this.dismissLoading();
		}

		protected void onStartRequest(com.solrotec.mbyy.http.AppRequest request) {
			FriendsActivity.this.showLoading();
		}

	};

	/**
	 * 联系人列表可见时，设置点击进入详情
	 */
	private void updateContactList() {
		// When the list is GONE, as on tab 0, no listener is attached.
		if (contactListView.getVisibility() != View.GONE) {
			contactListView.getContactList().setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PersonBean person = (PersonBean) parent.getItemAtPosition(position);
					if (person != null) {
						Intent intent = new Intent();
						// The routing matches the search screen: followed people go to
						// PersonDetailActivity and others to DoctorDetailActivity, both with the
						// uid under KEY_DOCTOR_ID.
						if (person.isFollow()) {
							intent.setClass(FriendsActivity.this, PersonDetailActivity.class);
							intent.putExtra(DoctorDetailActivity.KEY_DOCTOR_ID, person.getUid());
						} else {
							intent.setClass(FriendsActivity.this, DoctorDetailActivity.class);
							intent.putExtra(DoctorDetailActivity.KEY_DOCTOR_ID, person.getUid());
						}
						startActivity(intent);
					}
				}
			});
		}
	}
}
