package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.SignActiveBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestSummerCheckIn;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.ConfirmDialog;

/** 夏令营签到：扫活动二维码签到；离营反馈、娱乐安排（extra "actid"） */
public class SummerSignActivity extends TitleActivity {
	private String actId;
	private TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actId = getIntent().getStringExtra("actid");
		setPageContentView(R.layout.activity_summer_sign);
		setPageTitle("签到");
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initView() {
		infoText = (TextView) findViewById(R.id.summer_sign_info);
		findViewById(R.id.summer_sign_scan).setOnClickListener(this);
		findViewById(R.id.summer_sign_leaving).setOnClickListener(this);
		findViewById(R.id.summer_sign_happy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.summer_sign_scan:
				openScan();
				break;
			case R.id.summer_sign_leaving:
				startActivity(new Intent(this, SignLeavingActivity.class));
				break;
			case R.id.summer_sign_happy:
				startActivity(new Intent(this, SignHappyActivity.class));
				break;
		}
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
			RequestSummerCheckIn request = new RequestSummerCheckIn();
			request.setUid(UserSession.getInstance().getLoginUid(this));
			request.setCode(data.getStringExtra("result"));
			request.setActId(actId);
			ApiClient.getInstance().sendRequest(request, new SummerSignQueryCallback(this));
		}
	}

	final void showSignInfo(SignActiveBean checkIn) {
		String text = checkIn.getActiveName() + "\n" + checkIn.getStartTime() + " - " + checkIn.getEndTime() + "\n" + checkIn.getAddress();
		infoText.setText(text);
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText("签到成功");
		dialog.setMessageText(text);
		dialog.setSingleButton(getString(R.string.text_confirm), new SummerSignDialogClickListener(this, dialog));
	}
}
