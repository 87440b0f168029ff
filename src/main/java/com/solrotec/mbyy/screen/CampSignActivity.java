/*
 * Runs QR-code check-in for camp activities. Tapping any of the ten check-in views starts the zbar
 * CaptureActivity for a result. onActivityResult reads the scanned text from the result extra, and
 * submitCheckin maps it to one of five request types, each sent with its own callback built around
 * this activity. A scanned value that matches none of them only shows a toast. showConfirmDialog
 * prepares an info dialog whose OK listener receives the dialog.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestCampDinnerCheckin;
import com.solrotec.mbyy.http.request.RequestCampFightCheckin;
import com.solrotec.mbyy.http.request.RequestCampLeaveCheckin;
import com.solrotec.mbyy.http.request.RequestCampStartCheckin;
import com.solrotec.mbyy.http.request.RequestCampStudyCheckin;
import com.solrotec.mbyy.http.response.ResponseCampDinnerCheckin;
import com.solrotec.mbyy.http.response.ResponseCampFightCheckin;
import com.solrotec.mbyy.http.response.ResponseCampLeaveCheckin;
import com.solrotec.mbyy.http.response.ResponseCampStartCheckin;
import com.solrotec.mbyy.http.response.ResponseCampStudyCheckin;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.zbar.lib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 夏令营活动签到
 */
public class CampSignActivity extends TitleActivity {

	private ImageButton checkinButton1;
	private ImageButton checkinButton2;
	private ImageButton checkinButton3;
	private ImageButton checkinButton4;
	private ImageButton checkinButton5;
	/**
	 * Read from the actid extra in onCreate. The check-in requests take their activity id from the
	 * scanned code instead.
	 */
	private String activityId;

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		checkinButton1 = (ImageButton) findViewById(R.id.activity_camp_sign_checkin_btn_1);
		checkinButton2 = (ImageButton) findViewById(R.id.activity_camp_sign_checkin_btn_2);
		checkinButton3 = (ImageButton) findViewById(R.id.activity_camp_sign_checkin_btn_3);
		checkinButton4 = (ImageButton) findViewById(R.id.activity_camp_sign_checkin_btn_4);
		checkinButton5 = (ImageButton) findViewById(R.id.activity_camp_sign_checkin_btn_5);
		// The listeners point at this activity, so onClick receives the taps. The outer check-in
		// views get the same handling as the buttons.
		checkinButton1.setOnClickListener(this);
		checkinButton2.setOnClickListener(this);
		checkinButton3.setOnClickListener(this);
		checkinButton4.setOnClickListener(this);
		checkinButton5.setOnClickListener(this);

		findViewById(R.id.activity_camp_sign_checkin_1).setOnClickListener(this);
		findViewById(R.id.activity_camp_sign_checkin_2).setOnClickListener(this);
		findViewById(R.id.activity_camp_sign_checkin_3).setOnClickListener(this);
		findViewById(R.id.activity_camp_sign_checkin_4).setOnClickListener(this);
		findViewById(R.id.activity_camp_sign_checkin_5).setOnClickListener(this);
	}

	@Override
	public void leftTitleButtonClick(View button) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View button) {

	}
	/**
	 * Holds the id of the most recently clicked view. Every onClick overwrites it, including
	 * clicks outside the check-in set.
	 */
	private int clickedId = 0;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		clickedId = v.getId();
		switch (v.getId()) {
		case R.id.activity_camp_sign_checkin_btn_1:
		case R.id.activity_camp_sign_checkin_btn_2:
		case R.id.activity_camp_sign_checkin_btn_3:
		case R.id.activity_camp_sign_checkin_btn_4:
		case R.id.activity_camp_sign_checkin_btn_5:
		case R.id.activity_camp_sign_checkin_1:
		case R.id.activity_camp_sign_checkin_2:
		case R.id.activity_camp_sign_checkin_3:
		case R.id.activity_camp_sign_checkin_4:
		case R.id.activity_camp_sign_checkin_5:
			Intent intent = new Intent(this, CaptureActivity.class);
			// Request code 4 must match the case in onActivityResult; otherwise the scan result is
			// ignored.
			startActivityForResult(intent, 4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			// A cancelled scan or missing result data does nothing.
			if (RESULT_OK == resultCode && data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String displayContents = bundle.getString("displayContents");
					// The raw result extra is cast to String, so it must be a String or null.
					// displayContents is only logged.
					String activesId = (String) bundle.get("result");
					LogUtil.log(this.getClass().getSimpleName(), new Object[] { "displayContents = " + displayContents + ", result = "
							+ activesId });
					// submitCheckin calls equals on this value, so a null result would throw
					// there.
					submitCheckin(activesId);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One callback per check-in kind. Each is built with this activity, and submitCheckin chooses
	 * which one to use.
	 */
	ResponseCallback<ResponseCampStartCheckin> startCallback = new CampSignStartCheckinCallback(this);
	ResponseCallback<ResponseCampStudyCheckin> studyCallback = new CampSignStudyCheckinCallback(this);
	ResponseCallback<ResponseCampDinnerCheckin> dinnerCallback = new CampSignDinnerCheckinCallback(this);
	ResponseCallback<ResponseCampFightCheckin> fightCallback = new CampSignFightCheckinCallback(this);
	ResponseCallback<ResponseCampLeaveCheckin> leaveCallback = new CampSignLeaveCheckinCallback(this);
	/**
	 * Timestamp of the latest submit, written before the request type is chosen.
	 */
	private String checkinTime;

	private void submitCheckin(String actId) {

		String userId = UserSession.getInstance().getLoginUid(this);
		Date date = new Date();
		// Formats the device clock in the default time zone as yyyy-MM-dd HH:mm:ss, with a 24-hour
		// hour field. The start check-in is the only request that does not carry it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		checkinTime = sdf.format(date);
		// The scanned text is matched exactly and case-sensitively against five activity ids. For
		// example, a code reading Activities0004 sends a fight check-in through fightCallback. The
		// order of the tests does not matter because the literals all differ.
		if (actId.equals("Activities0002")) {
			RequestCampStartCheckin requestStartCheckin = new RequestCampStartCheckin();
			requestStartCheckin.setUserId(userId);
			requestStartCheckin.setActivityId(actId);
			ApiClient.getInstance().sendRequest(requestStartCheckin, startCallback);
		} else if (actId.equals("Activities0003")) {
			RequestCampStudyCheckin requestStudyCheckin = new RequestCampStudyCheckin();
			requestStudyCheckin.setUserId(userId);
			requestStudyCheckin.setActivityId(actId);
			requestStudyCheckin.setCheckinTime(checkinTime);
			ApiClient.getInstance().sendRequest(requestStudyCheckin, studyCallback);
		} else if (actId.equals("Activities0005")) {
			RequestCampDinnerCheckin requestDinnerCheckin = new RequestCampDinnerCheckin();
			requestDinnerCheckin.setUserId(userId);
			requestDinnerCheckin.setActivityId(actId);
			requestDinnerCheckin.setCheckinTime(checkinTime);
			ApiClient.getInstance().sendRequest(requestDinnerCheckin, dinnerCallback);
		} else if (actId.equals("Activities0004")) {
			RequestCampFightCheckin requestFightCheckin = new RequestCampFightCheckin();
			requestFightCheckin.setUserId(userId);
			requestFightCheckin.setActivityId(actId);
			requestFightCheckin.setCheckinTime(checkinTime);
			ApiClient.getInstance().sendRequest(requestFightCheckin, fightCallback);
		} else if (actId.equals("Activities0006")) {
			RequestCampLeaveCheckin requestLeaveCheckin = new RequestCampLeaveCheckin();
			requestLeaveCheckin.setUserId(userId);
			requestLeaveCheckin.setActivityId(actId);
			requestLeaveCheckin.setCheckinTime(checkinTime);
			ApiClient.getInstance().sendRequest(requestLeaveCheckin, leaveCallback);
		} else {
			// Any other code, including an empty string, ends here with a short toast, and no
			// request is sent.
			Toast.makeText(this, "活动与二维码不符合，请找联络员确认", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds a ConfirmDialog with the info title, the given message, and an OK button whose
	 * listener gets both this activity and the dialog.
	 */
	final void showConfirmDialog(String message) {
	    ConfirmDialog dlg = new ConfirmDialog(this);
        dlg.setTitle(getResources().getString(R.string.dialog_title_info));
        dlg.setMessage(message);
        dlg.setPositiveButton(getResources().getString(R.string.btn_ok), new CampSignDialogClickListener(this, dlg));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_camp_sign);
		setPageTitle(getString(R.string.activity_name_activity_sign_in));
		setLeftBackground(R.drawable.back_selector);
		// getExtras is dereferenced directly, so whoever starts this screen must attach an extras
		// bundle. A missing actid key just leaves activityId null.
		activityId = getIntent().getExtras().getString("actid");
	}
}
