package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.SignActiveBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestSummerCheckIn;
import com.solrotec.mbyy.screen.base.TitleActivity;

/** 签到管理：扫营员的二维码为其签到（extra "actid"） */
public class SummerMgrActivity extends TitleActivity {
	private String actId;
	private TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actId = getIntent().getStringExtra("actid");
		setPageContentView(R.layout.activity_summer_mgr);
		setPageTitle("签到管理");
		setLeftBackground(R.drawable.back);
		setRightText("扫一扫");
	}

	@Override
	public void initView() {
		infoText = (TextView) findViewById(R.id.summer_mgr_info);
		findViewById(R.id.summerMgrBackImg).setOnClickListener(new SummerMgrClickListener(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		openScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
			RequestSummerCheckIn request = new RequestSummerCheckIn();
			request.setUid(data.getStringExtra("result"));
			request.setActUid(actId);
			request.setActId(actId);
			ApiClient.getInstance().sendRequest(request, new SummerMgrQueryCallback(this));
		}
	}

	final void showCheckInInfo(SignActiveBean checkIn) {
		infoText.setText(checkIn.getActiveName() + "\n" + checkIn.getStartTime() + " - " + checkIn.getEndTime() + "\n" + checkIn.getAddress());
	}
}
