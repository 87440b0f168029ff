/*
 * Message entry screen: the complete button in the title bar sends the typed text, together with
 * the login uid, as a soft-feed request, and feedCallback handles the reply.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestCampSoftFeed;
import com.solrotec.mbyy.http.response.ResponseCampSoftFeed;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class CampLeavingActivity extends TitleActivity {
	private EditText contentInput;
	private ResponseCallback<ResponseCampSoftFeed> feedCallback = new CampLeavingSoftFeedCallback(
			this);

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// Bound in initView and read only when the complete button is tapped.
		contentInput = (EditText) findViewById(R.id.space_msg_content);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_camp_leaving);
		setPageTitle(getString(R.string.msg));
		setLeftBackground(R.drawable.back);
		setRightText(getString(R.string.complete));
	}

	@Override
	public void rightTitleButtonClick(View v) {
		String input = contentInput.getText().toString();
		// Empty text sends no request and shows no message.
		if (!(input == null | "".equals(input))) {
			String uid = UserSession.getInstance().getLoginUid(this);
			RequestCampSoftFeed request = new RequestCampSoftFeed();
			request.setUid(uid);
			request.setContent(input);
			ApiClient.getInstance().sendRequest(request, feedCallback);
		}
	}

}
