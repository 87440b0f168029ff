package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestAddFriend;
import com.solrotec.mbyy.http.response.ResponseAddFriend;

/** The person found (KEY_FRIEND) and a button that adds them as friend. */
public class AddFriendActivity extends ContactDetailActivity {
	public static final String KEY_FRIEND = "friend";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("添加好友");
		final PersonBean person = getPerson();
		if (person == null)
			return;
		Button add = new Button(this);
		add.setText("加为好友");
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addFriend(AddFriendActivity.this, person.getUserId());
			}
		});
		content.addView(add);
	}

	@Override
	PersonBean getPerson() {
		return (PersonBean) getIntent().getSerializableExtra(KEY_FRIEND);
	}

	static void addFriend(final Activity activity, String friendId) {
		RequestAddFriend request = new RequestAddFriend();
		request.setUserId(UserSession.getInstance().getLoginUid(activity));
		request.setFriendId(friendId);
		ApiClient.getInstance().sendRequest(request, new ResponseCallback<ResponseAddFriend>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(ResponseAddFriend response) {
				Toast.makeText(activity, response != null && response.isOk() ? "已添加为好友" : response == null ? "添加失败" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
