package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;
import java.util.Collections;

/** 查找营员：按姓名搜索，点人打开带队请假单 */
public class SummerFriendSearch extends TitleActivity {
	ArrayList<PersonBean> personList = new ArrayList<PersonBean>();
	int maxSize;
	private EditText keywordInput;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_friend_search);
		setPageTitle("查找营员");
		setLeftBackground(R.drawable.back);
		setRightText("搜索");
	}

	@Override
	public void initView() {
		keywordInput = (EditText) findViewById(R.id.friend_search_input);
		listView = (ListView) findViewById(R.id.friend_search_list);
		listView.setOnItemClickListener(new FriendSearchItemClickListener(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		RequestSearchPerson request = new RequestSearchPerson();
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		request.setKeyword(keywordInput.getText().toString().trim());
		request.setOffset(0);
		request.setLimit(50);
		ApiClient.getInstance().sendRequest(request, new FriendSearchCallback(this));
	}

	final void responsePersonList(ArrayList<PersonBean> persons) {
		personList = persons;
		Collections.sort(personList, new PersonNameComparator2(this));
		listView.setAdapter(new ContactAdapter(this, personList));
	}
}
