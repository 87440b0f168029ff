/*
 * Lets the user search for people by keyword, and lets either of two buttons fetch the list shared
 * with the current user and return it to the caller. initView wires the search box so that
 * non-empty text submitted with the IME search action runs searchPersons. searchPersons clears
 * persons and sends one request, and searchCallback appends the returned rows, then sorts and
 * binds them through showPersons. A successful share reply is put into the result intent under
 * "persons" before the activity finishes. showPersons uses adapter, which is created only in
 * initView.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.PersonAdapter2;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.RequestCallback;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestBase;
import com.solrotec.mbyy.http.request.RequestRCGetShare;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.response.ResponseRCGetShare;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseShareMeActivity extends TitleActivity {
	private ListView listView;
	private PersonAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_choose_share_me);
		setLeftBackground(R.drawable.btn_return);
		setPageTitle("共享给我");
	}
	
	/**
	 * Accumulated search hits: cleared when each new search starts and appended to by
	 * searchCallback.
	 */
	ArrayList<PersonBean> persons = new ArrayList<PersonBean>();
	/** 搜索关键字 */
	private String searchText = "";
	/** 页码索引 */
	private int pageIndex = 0;
	/** 每页显示的数量 */
	private int pageSize = 100;
	
	/**
	 * Sent as the type field of every person search, while pageSize is sent as the limit.
	 */
	private int searchLimit = 9;
	
	/**
	 * Total hit count the server reported for the last search; reset to 0 before each new request.
	 */
	int totalCount=0;
	
	/**
	 * On success every returned row is copied into persons, and the list is re-sorted and rebound
	 * when any rows arrived. The list stays visible only while persons holds at least one entry. A
	 * failed response shows its message in a long toast, and an empty message shows nothing.
	 */
	private ResponseCallback<ResponseSearchPerson> searchCallback = new RequestCallback<ResponseSearchPerson>() {

		@Override
		protected void onSuccess(ResponseSearchPerson response) {
			StringBuilder sb = new StringBuilder();
			if (response.isSuccess()) {
				totalCount = response.getTotal();
				ArrayList<PersonBean> personAll = response.getRows();
				if(personAll.size()>0){
					for (int i = 0; i < personAll.size(); i++) {
						persons.add(personAll.get(i));
					}
					if(persons!=null && persons.size() > 0){
						ChooseShareMeActivity.this.showPersons();
					}
				}
				if(persons.size()>0){
					listView.setVisibility(View.VISIBLE);
				}else{
					listView.setVisibility(View.GONE);
				}
			} else {
				sb.append(response.getMessage());
			}
			if (sb.length() > 0) {
				Toast.makeText(ChooseShareMeActivity.this, sb.toString(), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onError(RequestBase req, Exception e) {
			ApiClient.getInstance().handleRequestError(req, e, ChooseShareMeActivity.this);
		}
	};

	/**
	 * Sorts the shared list in place before binding it. Tapping a row returns that person (uid, name,
	 * person) to the caller.
	 */
	final void showPersons() {
		if (persons != null) {
			ChooseShareMeNameComparator nameComparator = new ChooseShareMeNameComparator(this);
			Collections.sort(persons, nameComparator);
			// Binds the persons list that was just sorted in place; the adapter and a new
			// item-click listener are set again on every call.
			adapter.setData(persons);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ChooseShareMeItemClickListener(this));
		}
	}
	
	/**
	 * A successful reply goes back to the caller as RESULT_OK with the rows under "persons", and
	 * an unsuccessful reply leaves this screen open.
	 */
	private ResponseCallback<ResponseRCGetShare> shareCallback = new RequestCallback<ResponseRCGetShare>() {
		@Override
		protected void onSuccess(ResponseRCGetShare response) {
			if (response.isSuccess()) {
				ArrayList<PersonBean> shareMe = response.getRows();
				if (shareMe == null) {
					// A null row list becomes an empty list, so the caller receives a list in the
					// extra rather than null.
					shareMe = new ArrayList<>();
				}
				Intent intent = new Intent();
				intent.putExtra("persons", shareMe);
				ChooseShareMeActivity.this.setResult(RESULT_OK, intent);
				ChooseShareMeActivity.this.finish();
			}
		}

		@Override
		protected void onError(RequestBase req, Exception e) {
			ApiClient.getInstance().handleRequestError(req, e, ChooseShareMeActivity.this);
		}
	};

	EditText searchEdit;
	String filterText;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		findViewById(R.id.quit_search).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.share_search_list);
		this.findViewById(R.id.quit_share).setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.share_search_input);
		searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Captures the current text only when the box gains focus.
				if (b) {
					filterText = searchEdit.getText().toString();
				}
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterText = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int end, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Starts a search only for the IME search action with non-empty text, and returns true
		// only then; returning false lets the editor handle every other action normally.
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean search = false;
				filterText = searchEdit.getText().toString();
				if (!TextUtils.isEmpty(filterText)) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						searchPersons(filterText);
						search = true;
					}
				}
				return search;
			}
		});
		
		adapter = new PersonAdapter2(this);
	}

	/**
	 * Begins a fresh search at offset 0 with persons emptied, so hits from an earlier keyword are
	 * not mixed in; null or empty input sends nothing.
	 */
	void searchPersons(String search) {
		if (search != null && !"".equals(search)) {
			this.searchText = search;
			this.pageIndex = 0;
			totalCount = 0;
			this.persons.clear();
			RequestSearchPerson req = new RequestSearchPerson();
			req.setKeyword(searchText);
			req.setOffset(pageIndex);
			req.setType(searchLimit);
			req.setLimit(pageSize);
			req.setUserId(UserSession.getInstance().getLoginUid(this));
			ApiClient.getInstance().sendRequest(req, searchCallback);
		}
	}

	@Override
	public void rightTitleButtonClick(View view) {

	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Both buttons load the shared list; each passes its own value to loadSharedList.
		case R.id.quit_search:
			loadSharedList(1);
			break;
		case R.id.quit_share:
			loadSharedList(5);
			break;
		}
	}

	/**
	 * Requests the first 200 shared entries for the logged-in user, and shareCallback handles the
	 * reply asynchronously.
	 */
	private void loadSharedList(int type){
		RequestRCGetShare s = new RequestRCGetShare();
		s.setOffset(0);
		s.setLimit(200);
		s.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(s, shareCallback);
	}
	
}
