/*
 * Shows one meeting's details. initData sends a detail request for the "metid" extra and the
 * logged-in uid, with MeetingDetailCallback as receiver. bindDetail copies the detail's fields
 * into the five text views found by initView.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.MeetingMessage;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestMeettingDetail;
import com.solrotec.mbyy.http.response.ResponseMeettingDetail;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class MeettingDetailActivity extends TitleActivity {
	private TextView subjectView;
	private TextView timeView;
	private TextView placeView;
	private TextView contentView;
	private TextView hostView;

	/**
	 * Package-visible and null until set; while it is null, bindDetail changes nothing.
	 */
	MeetingMessage detail;
	/**
	 * Built once per activity with this instance, so every detail request reports back to this
	 * page.
	 */
	private ResponseCallback<ResponseMeettingDetail> detailCallback = new MeetingDetailCallback(this);

	/**
	 * Fields map as follows: body to the subject view, date to time, title to place, recipient ids
	 * to content, and sender to host. The views must already be found by initView.
	 */
	final void bindDetail() {
		if (null != detail) {
			subjectView.setText(detail.getBody());
			timeView.setText(detail.getDate());
			placeView.setText(detail.getTitle());
			contentView.setText(detail.getRecipientIds());
			hostView.setText(detail.getSender());
		}
	}

	@Override
	public void initData() {
		RequestMeettingDetail request = new RequestMeettingDetail();
		request.setMeetingId(getIntent().getStringExtra("metid"));
		request.setLoginUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, detailCallback);
	}

	@Override
	public void initView() {
		subjectView = (TextView) findViewById(R.id.meetting_detail_theme);
		timeView = (TextView) findViewById(R.id.meetting_detail_of_time);
		placeView = (TextView) findViewById(R.id.meetting_detail_address);
		contentView = (TextView) findViewById(R.id.meetting_detail_of_content);
		hostView = (TextView) findViewById(R.id.meettingholder);
	}

	@Override
	public void leftTitleButtonClick(View btn) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View btn) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.meetting_detail);
		setPageTitle(getString(R.string.imchat_title));
		setLeftBackground(R.drawable.title_back_btn);
	}
}
