package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestPersonDetail;
import com.solrotec.mbyy.http.response.ResponsePersonDetail;

/** A person's detail loaded by uid (KEY_DOCTOR_ID); one who is no friend yet can be added. */
public class DoctorDetailActivity extends ContactDetailActivity {
	public static final String KEY_DOCTOR_ID = "doctor_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RequestPersonDetail request = new RequestPersonDetail();
		request.setUserId(getIntent().getStringExtra(KEY_DOCTOR_ID));
		request.setLoginId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, new ResponseCallback<ResponsePersonDetail>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(ResponsePersonDetail response) {
				if (response == null || !response.isOk() || response.person == null) {
					Toast.makeText(DoctorDetailActivity.this, response == null ? "加载失败" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				showPerson(response.person);
				if (response.status != 1)
					addFriendButton(response.person);
			}
		});
	}

	@Override
	PersonBean getPerson() {
		return null;
	}

	void addFriendButton(final PersonBean person) {
		Button add = new Button(this);
		add.setText("加为好友");
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AddFriendActivity.addFriend(DoctorDetailActivity.this, person.getUserId());
			}
		});
		content.addView(add);
	}
}
