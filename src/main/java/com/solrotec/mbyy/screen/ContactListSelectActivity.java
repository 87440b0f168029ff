/*
 * Lets the user pick one contact and returns it to the caller. initData requests up to 100
 * contacts of type 0 for the logged-in user. A successful reply replaces contacts and showContacts
 * binds them to the list, while a failed reply shows its message in a toast. Tapping a row puts
 * that PersonBean under "person" with RESULT_OK and finishes.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.RequestCallback;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestBase;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContactListSelectActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_contact_list_select);
		setLeftBackground(R.drawable.btn_return);
		setPageTitle(R.string.contacts_select);
	}

	private ListView listView;
	ArrayList<PersonBean> contacts;

	/**
	 * A successful reply replaces contacts even when its rows are null, in which case showContacts
	 * binds nothing; an empty failure message shows no toast.
	 */
	private ResponseCallback<ResponseContacts> contactCallback = new RequestCallback<ResponseContacts>() {
		@Override
		protected void onSuccess(ResponseContacts response) {
			StringBuilder sb = new StringBuilder();
			if (response.isSuccess()) {
				ContactListSelectActivity.this.contacts = response.getRows();
				ContactListSelectActivity.this.showContacts();
			} else {
				sb.append(response.getMessage());
			}
			if (sb.length() > 0) {
				Toast.makeText(ContactListSelectActivity.this, sb.toString(), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onError(RequestBase req, Exception e) {
			ApiClient.getInstance().handleRequestError(req, e, ContactListSelectActivity.this);
		}
	};

	final void showContacts() {
		if (contacts != null) {
			ContactAdapter adapter = new ContactAdapter(this, contacts);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					@SuppressWarnings("unchecked")
					PersonBean person = ((WeakReference<PersonBean>) view.getTag()).get();
					if(person!=null){
						Intent intent = new Intent();
						intent.putExtra("person", person);
						ContactListSelectActivity.this.setResult(RESULT_OK, intent);
						ContactListSelectActivity.this.finish();
					}
				}
			});
		}
	}

	@Override
	public void initData() {
		RequestContacts s = new RequestContacts();
		s.setOffset(0);
		s.setLimit(100);
		// Sends type 0 as the category, whereas ContactListActivity sends its own listType.
		s.setType(0);
		s.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(s, contactCallback);
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.contact_select_list);
	}

	@Override
	public void rightTitleButtonClick(View view) {
	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

}
