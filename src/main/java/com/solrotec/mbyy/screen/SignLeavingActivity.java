/*
 * Collects free-text exit advice and sends it for the logged-in user. onCreate adds a Save title
 * button, and initView binds adviceEdit. Pressing Save sends the text as feedback with the uid,
 * and the reply goes to adviceCallback.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerSignExitAdvice;
import com.solrotec.mbyy.http.response.ResponseSummerSignExitAdvice;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class SignLeavingActivity extends TitleActivity {

	private EditText adviceEdit;

	private ResponseCallback<ResponseSummerSignExitAdvice> adviceCallback = new SignLeavingAdviceCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_leaving);
		setPageTitle(getString(R.string.sign_leaving));
		setLeftBackground(R.drawable.ic_back);
		setRightText(getString(R.string.save));
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		adviceEdit = (EditText) findViewById(R.id.sign_leaving_advice_edit);

	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View view) {
		String advice = adviceEdit.getText().toString();
		// An empty field returns without a request. Text made only of spaces is not empty, so it
		// is still sent.
		if ((advice == null) | "".equals(advice)) {
			return;
		}
		String userId = UserSession.getInstance().getLoginUid(this);
		RequestSummerSignExitAdvice request = new RequestSummerSignExitAdvice();
		request.setUid(userId);
		request.setFeedback(advice);
		ApiClient.getInstance().sendRequest(request, adviceCallback);
	}

}
