package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.response.ResponseContacts;

import java.util.ArrayList;

/** Pager page: the collected contacts (friends); a tap opens the contact. */
public class FriendItemCollect extends Activity implements AdapterView.OnItemClickListener, ResponseCallback<ResponseContacts> {
	final ArrayList<PersonBean> persons = new ArrayList<PersonBean>();
	private ListView listView;

	int contactType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		RequestContacts request = new RequestContacts();
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		request.setType(contactType());
		request.setPageIndex(0);
		request.setPageSize(200);
		ApiClient.getInstance().sendRequest(request, this);
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseContacts response) {
		persons.clear();
		if (response != null && response.isOk() && response.getContacts() != null)
			persons.addAll(response.getContacts());
		listView.setAdapter(new ContactAdapter(this, persons));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, ContactDetailActivity.class).putExtra("person", persons.get(position)));
	}
}
