/*
 * Picks people for a chat from two contact lists or from a keyword search. The friends row maps to
 * contact type 1 and the add row to type 5. switchTab either toggles a panel whose list is already
 * filled or requests that list through contactsCallback. searchPersons sends a search whose reply
 * goes to searchCallback, and showSearchResults appends the results to searchResults, sorts them
 * and refreshes the ContactAdapter. Search, close, focus, text and item events are handled by
 * helper classes built with this activity.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.adapter.PersonAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseRCActivity extends Activity implements View.OnClickListener {

	private Button leftTabButton;
	private Button rightTabButton;
	private ListView friendList;
	private ListView groupList;
	private ListView resultList;
	private RelativeLayout contactsPanel;
	private RelativeLayout selectedPanel;
	private RelativeLayout emptyPanel;

	EditText searchInput;
	int currentTab;
	/**
	 * These lists back the two tab panels. When a list is non-empty, switchTab toggles its panel
	 * instead of reloading it.
	 */
	ArrayList<PersonBean> friendSelection = new ArrayList<PersonBean>();
	ArrayList<PersonBean> groupSelection = new ArrayList<PersonBean>();
	private ContactAdapter resultAdapter;
	ArrayList<PersonBean> searchResults = new ArrayList<PersonBean>();
	String searchKeywordHolder;
	private String currentKeyword = "";

	/**
	 * The search page index is reset for each search, while pageSize and loadedCount go out
	 * unchanged.
	 */
	private int searchPageIndex = 0;
	private int pageSize = 100;
	private int loadedCount = 0;

	/**
	 * Reset to zero whenever a new search starts.
	 */
	int selectedCount = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chat_chosen_rc);

		leftTabButton = (Button) findViewById(R.id.activity_choose_rc_button_left);
		rightTabButton = (Button) findViewById(R.id.activity_choose_rc_search_enter);
		rightTabButton.setOnClickListener(new ChooseRCSearchClickListener(this));
		leftTabButton.setOnClickListener(new ChooseRCCloseListener(this));
		findViewById(R.id.activity_choose_rc_friends).setOnClickListener(this);
		findViewById(R.id.activity_input_relativelayout_add).setOnClickListener(this);

		friendList = (ListView) findViewById(R.id.activity_group_template);
		groupList = (ListView) findViewById(R.id.activity_choose_rc_group_list);
		resultList = (ListView) findViewById(R.id.activity_choose_rc_search_list);

		contactsPanel = (RelativeLayout) findViewById(R.id.activity_choose_rc_contacts_panel);
		selectedPanel = (RelativeLayout) findViewById(R.id.activity_choose_rc_selected_panel);
		emptyPanel = (RelativeLayout) findViewById(R.id.activity_choose_rc_empty_panel);

		searchInput = (EditText) findViewById(R.id.activity_choose_rc_search_input);
		searchInput.setOnFocusChangeListener(new ChooseRCFocusListener(this));
		searchInput.addTextChangedListener(new ChooseRCTextWatcher(this));
		searchInput.setOnEditorActionListener(new ChooseRCSearchActionListener(this));

		// searchPersons and showSearchResults change this same list in place and then notify the
		// adapter.
		resultAdapter = new ContactAdapter(this, searchResults);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new ChooseRCFilteredItemClickListener(this));

		// The empty panel is visible when the screen opens.
		emptyPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Example: tapping friends while friendSelection is empty sends a type 1 contacts request.
	 * Once that list holds people, later taps flip contactsPanel between visible and gone without
	 * a request. Tab 5 does the same with groupSelection and selectedPanel.
	 */
	private void switchTab(int tab) {
		currentTab = tab;
		if (currentTab == 5) {
			if (groupSelection != null && groupSelection.size() > 0) {
				if (selectedPanel.getVisibility() == View.GONE) {
					selectedPanel.setVisibility(View.VISIBLE);
				} else {
					selectedPanel.setVisibility(View.GONE);
				}
				return;
			}
		} else if (currentTab == 1) {
			if (friendSelection != null && friendSelection.size() > 0) {
				if (contactsPanel.getVisibility() == View.GONE) {
					contactsPanel.setVisibility(View.VISIBLE);
				} else {
					contactsPanel.setVisibility(View.GONE);
				}
				return;
			}
		}
		loadContacts(tab);
	}

	/**
	 * 请求指定类型的通讯录
	 */
	private void loadContacts(int tab) {
		// Always requests the first page, with up to 200 entries.
		RequestContacts contacts = new RequestContacts();
		contacts.setPageIndex(0);
		contacts.setPageSize(200);
		contacts.setType(tab);
		contacts.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(contacts, contactsCallback);
	}

	void searchPersons(String keyword) {
		if (keyword == null || "".equals(keyword)) {
			return;
		}
		// A new keyword resets the page index and selection count, then empties the shown results
		// before the request goes out.
		currentKeyword = keyword;
		searchPageIndex = 0;
		selectedCount = 0;
		searchResults.clear();
		resultAdapter.notifyDataSetChanged();
		RequestSearchPerson requestSearch = new RequestSearchPerson();
		requestSearch.setKeyword(currentKeyword);
		requestSearch.setPageIndex(searchPageIndex);
		requestSearch.setOffset(loadedCount);
		requestSearch.setPageSize(pageSize);
		requestSearch.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(requestSearch, searchCallback);
	}

	private ResponseCallback<ResponseSearchPerson> searchCallback = new ChooseRCSearchCallback(this);

	private ResponseCallback<ResponseContacts> contactsCallback = new ChooseRCContactsCallback(this);

	void showSearchResults(ArrayList<PersonBean> results) {
		if (results == null || results.size() == 0) {
			return;
		}
		// Results are appended to the existing list, and then the whole list is re-sorted with
		// ChooseRCNameComparator.
		if (searchResults == null) {
			searchResults = results;
		} else {
			for (int i = 0; i < results.size(); i++) {
				searchResults.add(results.get(i));
			}
		}
		ChooseRCNameComparator cmp = new ChooseRCNameComparator(this);
		Collections.sort(searchResults, cmp);
		resultAdapter.notifyDataSetChanged();
		if (searchResults.size() > 0) {
			resultList.setVisibility(View.VISIBLE);
		} else {
			resultList.setVisibility(View.GONE);
		}
	}

	/* 刷新列表 */
	protected void refreshTabList() {
		// Tab 5 binds groupSelection into friendList and shows selectedPanel. Tab 1 binds
		// friendSelection into groupList and shows contactsPanel. Any other tab value changes
		// nothing.
		if (currentTab == 5) {
			PersonAdapter adapter = new PersonAdapter(this, groupSelection);
			friendList.setAdapter(adapter);
			friendList.setOnItemClickListener(new ChooseRCItemClickListener(this));
			selectedPanel.setVisibility(View.VISIBLE);
		} else if (currentTab == 1) {
			PersonAdapter adapter = new PersonAdapter(this, friendSelection);
			groupList.setAdapter(adapter);
			groupList.setOnItemClickListener(new ChooseRCListItemClickListener(this));
			contactsPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The friends row selects type 1 and the add row selects type 5.
		switch (v.getId()) {
		case R.id.activity_choose_rc_friends:
			switchTab(1);
			break;
		case R.id.activity_input_relativelayout_add:
			switchTab(5);
			break;
		default:
			break;
		}
	}

}
