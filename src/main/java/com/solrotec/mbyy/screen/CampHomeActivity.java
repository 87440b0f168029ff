/*
 * Score screen with five entries: four of them show a loading dialog and then start a worker
 * thread, and one opens MyScaleActivity. A result for request code 4 that comes back OK has its
 * "result" extra sent as a check-in code together with the login uid and actId, and
 * checkInCallback handles the reply. showMessageDialog is package-visible so other code can show a
 * message with a single acknowledge button, whose click CampHomeClickListener handles.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestSummerCheckIn;
import com.solrotec.mbyy.http.response.ResponseSummerCheckIn;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;

public class CampHomeActivity extends TitleActivity {
	private String actId;
	com.solrotec.mbyy.http.ResponseCallback<ResponseSummerCheckIn> checkInCallback = new CampHomeCheckInCallback(
			this);

	/**
	 * Sends the code exactly as it was received, together with the login uid and this screen's
	 * actId.
	 */
	private void checkIn(final String result) {
		String uid = UserSession.getInstance().getLoginUid(this);
		RequestSummerCheckIn request = new RequestSummerCheckIn();
		request.setUid(uid);
		request.setCode(result);
		request.setActId(actId);
		ApiClient.getInstance().sendRequest(request, checkInCallback);
	}

	final void showMessageDialog(String msg) {
		DialogUtil2.showDialog(
				this,
				getResources().getString(R.string.message),
				msg,
				null,
				getResources().getString(R.string.know),
				null,
				new CampHomeClickListener(this));
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		findViewById(R.id.scale_intro).setOnClickListener(this);
		findViewById(R.id.scale_tour).setOnClickListener(this);
		findViewById(R.id.photo_intro).setOnClickListener(this);
		findViewById(R.id.photo_tour).setOnClickListener(this);
		findViewById(R.id.my_scale).setOnClickListener(this);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 4 is handled; a result that is not OK, or that has no data or no
		// extras, is dropped.
		case 4:
			if (RESULT_OK == resultCode) {
				if (data != null) {
					Bundle e = data.getExtras();
					if (e != null) {
						String displayContents = e.getString("displayContents");
						String result = (String) e.get("result");
						LogUtil.log(getClass().getSimpleName(), new Object[] {
								"displayContents = " + displayContents
										+ ", result = " + result });
						checkIn(result);
					}
				}
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.scale_intro:
			// The loading dialog is shown before the thread starts, and the same pattern is
			// repeated for each of the four thread entries.
			DialogUtil2.showLoading(this);
			new CampHomeScaleIntroThread(this).start();
			break;
		case R.id.scale_tour:
			DialogUtil2.showLoading(this);
			new CampHomeScaleTourThread(this).start();
			break;
		case R.id.photo_intro:
			DialogUtil2.showLoading(this);
			new CampHomePhotoIntroThread(this).start();
			break;
		case R.id.photo_tour:
			DialogUtil2.showLoading(this);
			new CampHomePhotoTourThread(this).start();
			break;
		case R.id.my_scale:
			Intent intent = new Intent(this, MyScaleActivity.class);
			intent.putExtra("str", (getString(R.string.my_score)));
			startActivity(intent);

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPageContentView(R.layout.activity_camp_home);
		setPageTitle(getString(R.string.score));
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void rightTitleButtonClick(View v) {

	}
}
