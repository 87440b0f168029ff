/*
 * Lets the user pick several people, either from a contact list or from a keyword search, and then
 * either returns them to the caller or starts a group chat with them. searchPersons and
 * loadContacts send the requests, whose replies go to searchCallback and contactsCallback.
 * showSearchResults sorts a result list and installs a SelectPersonAdapter. The right title button
 * reads the adapter's selection: it returns it as the selectFriend extra, or, for a new group,
 * collects user ids into names and runs ChooseMultiPersonCreateGroupTask. The remaining final
 * helpers build a group name, open the group chat, post a UI-thread runnable and read group extras
 * from the intent.
 */
package com.solrotec.mbyy.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.SelectPersonAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 多选人页面
 * 
 */
public class ChooseMutiPersionActivity extends TitleActivity {

	private RelativeLayout inviteLayout;
	private RelativeLayout addLayout;

	private ListView personList;
	private ArrayList<PersonBean> selectedPersons;
	EditText searchInput;
	private Button confirmButton;

	String keyword;

	/**
	 * showSearchResults replaces this list wholesale and searchPersons clears it. The adapter is
	 * built over it.
	 */
	private ArrayList<PersonBean> searchResults = new ArrayList<PersonBean>();

	private String currentKeyword = "";
	/**
	 * pageIndex, pageSize and loadedCount are sent unchanged with every search request.
	 */
	private int pageIndex = 0;

	private int pageSize = 100;
	private int loadedCount = 0;
	Dialog progressDialog;
	int selectedCount = 0;

	private SelectPersonAdapter adapter;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		inviteLayout = (RelativeLayout) findViewById(R.id.activity_input_relativelayout_invite);
		addLayout = (RelativeLayout) findViewById(R.id.activity_input_relativelayout_add);
		personList = (ListView) findViewById(R.id.activity_group_template);
		searchInput = (EditText) findViewById(R.id.activity_panel_group_search_form);
		confirmButton = (Button) findViewById(R.id.activity_text_invite);
		confirmButton.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		// A view holds only one click listener, so this replaces the one set a few lines above.
		// Taps on the confirm button therefore go to ChooseMultiPersonSearchListener.
		confirmButton.setOnClickListener(new ChooseMultiPersonSearchListener(this));
		searchInput.setOnFocusChangeListener(new ChooseMultiPersonFocusListener(this));
		searchInput.addTextChangedListener(new ChooseMultiPersonTextWatcher(this));
		searchInput.setOnEditorActionListener(new ChooseMultiPersonSearchActionListener(this));
	}

	@Override
	public void leftTitleButtonClick(View button) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View button) {
		// The adapter exists only after showSearchResults has run, so with no list shown the
		// button just closes the screen. An empty selection does nothing.
		Intent i = getIntent();
		String CREATE_NEW_GROUP = i.getStringExtra("new_group");
		if (adapter == null) {
			finish();
		} else {
			selectedPersons = adapter.getSelectedPersons();
			if (selectedPersons == null || selectedPersons.size() == 0) {
				return;
			}
			// The new_group extra decides the path: any other value returns the selection to the
			// caller, while new_group starts group creation instead.
			if (!"new_group".equals(CREATE_NEW_GROUP)) {
				Intent intent = new Intent();
				// When the caller passes the mail_write_activity flag, only email addresses are
				// returned, in selection order, under the same selectFriend key.
				if ("mail_write_activity".equals(i.getStringExtra("mail_write_activity"))) {
					ArrayList<String> emails = new ArrayList<String>();
					for (PersonBean personBean : selectedPersons) {
						emails.add(personBean.getEmail());
					}
					intent.putExtra("selectFriend", emails);
					setResult(RESULT_OK, intent);
				} else {
					// An ArrayList resolves to the Serializable putExtra overload, so every
					// PersonBean must be serializable for the result to be delivered.
					intent.putExtra("selectFriend", selectedPersons);
					setResult(RESULT_OK, intent);
				}
				finish();
			} else {
				collectNames();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_panel_group);
		setPageTitle("选择人员");
		setLeftBackground(R.drawable.back_selector);
		setRightText("完成");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_input_relativelayout_invite:
		case R.id.activity_input_relativelayout_add:
			// Both entry rows load contact type 1.
			loadContacts(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求指定类型的通讯录
	 */
	private void loadContacts(int tab) {
		// Always requests the first page, with up to 200 entries, for the logged-in user.
		RequestContacts contacts = new RequestContacts();
		contacts.setPageIndex(0);
		contacts.setPageSize(200);
		contacts.setType(tab);
		contacts.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(contacts, contactsCallback);
	}

	void searchPersons(String keyword) {
		// The argument only gates the call: a null or empty keyword returns early. The request
		// itself uses the current text of searchInput.
		if (keyword == null || "".equals(keyword)) {
			return;
		}
		currentKeyword = searchInput.getText().toString();
		// Old results are cleared and the adapter notified before sending, so the list stays empty
		// until the reply is shown.
		searchResults.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		RequestSearchPerson requestSearch = new RequestSearchPerson();
		requestSearch.setKeyword(currentKeyword);
		requestSearch.setPageIndex(pageIndex);
		requestSearch.setOffset(loadedCount);
		requestSearch.setPageSize(pageSize);
		requestSearch.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(requestSearch, searchCallback);
	}

	private ResponseCallback<ResponseSearchPerson> searchCallback = new ChooseMultiPersonSearchCallback(this);

	private ResponseCallback<ResponseContacts> contactsCallback = new ChooseMultiPersonContactsCallback(this);

	void showSearchResults(ArrayList<PersonBean> results) {
		// A null or empty reply leaves the previous list and adapter in place.
		if (results == null || results.size() == 0) {
			return;
		}
		searchResults = results;
		PersonNameComparator cmp = new PersonNameComparator(this);
		if (searchResults != null && cmp != null) {
			Collections.sort(searchResults, cmp);
		}
		// A new adapter is created over the sorted list for every non-empty result.
		adapter = new SelectPersonAdapter(this, searchResults);
		personList.setAdapter(adapter);
	}

	/**
	 * 收集选中联系人的ID并交给后台任务处理；没有选中联系人时显示提示信息
	 */
	ArrayList<String> names = new ArrayList<String>();
	ChooseMultiPersonHandler groupCallback = new ChooseMultiPersonHandler(this);

	/**
	 * Requires the adapter to be set, which rightTitleButtonClick checks before calling. User ids
	 * are appended to names in selection order. The group task then runs on AsyncTask's thread
	 * pool executor rather than the default serial one.
	 */
	private void collectNames() {
		selectedPersons = adapter.getSelectedPersons();
		if (selectedPersons == null || selectedPersons.size() == 0) {
			Toast.makeText(this, getResources().getString(R.string.new_chat_group_alert_first_member), Toast.LENGTH_LONG).show();
			return;
		}
		
		for (int index = 0; index < selectedPersons.size(); index++) {
			PersonBean person = selectedPersons.get(index);
			names.add(person.getUserId());
		}
		new ChooseMultiPersonCreateGroupTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Starts from the current IM user's name, falling back to the session account when that is
	 * empty. It then appends 、 and each selected name until the text passes 50 characters, when it
	 * is cut to exactly 50. Example: a 4-character own name with 10-character names grows 15, 26,
	 * 37, 48, then 59 on the fifth name, which is trimmed to 50 and ends the loop. Reads
	 * selectedPersons, so a selection must already be collected.
	 */
	final String buildGroupName()
	{
		// 生成一个群名称
		YYUser me = YYIMChatManager.getInstance().queryUser(YYIMSessionManager.getInstance().getUserId());
		String gName = me != null ? me.getName() : "";
		if (TextUtils.isEmpty(gName))
		{
			gName = YYIMSessionManager.getInstance().getAccount();
		}
		for (int index = 0; index < selectedPersons.size(); index++) {
			PersonBean person = selectedPersons.get(index);
			gName = gName + "、" + person.getName();
			if (gName.length() > 50)
			{
				gName = gName.substring(0, 50);
				break;
			}
		}
		return gName;
	}

	final void openChat(String groupId) {
		Intent i = new Intent(ChooseMutiPersionActivity.this, ChatActivity.class);
		i.putExtra("EXTRA_CHAT_GROUP_ID", groupId);
		i.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
		// CLEAR_TOP reuses an existing ChatActivity in the task and closes the screens above it,
		// and finish removes this picker.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	final void updateGroupTitle(String title) {
		// The runnable is posted with runOnUiThread, so it runs on the UI thread even when this
		// method is called from another thread.
		runOnUiThread(new ChooseMultiPersonToastRunnable(this, title));
	}

	final boolean isCreateGroupRequest() {
		// True only when the EXTRA_TOKEN extra equals EXTRA_TOKEN_CREATE_CHAT_GROUP; a missing
		// extra gives false.
		boolean isNewGroup = "EXTRA_TOKEN_CREATE_CHAT_GROUP".equals(getIntent().getStringExtra("EXTRA_TOKEN"));
		return isNewGroup;
	}
	
	final String getChatGroupId() {
		// Returns null when the intent has no EXTRA_CHAT_GROUP_ID extra.
		String groupId = getIntent().getStringExtra("EXTRA_CHAT_GROUP_ID");
		return groupId;
	}
}
