package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.MeetingDetail;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestSummerFlySubmit;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

/** 飞鸽传书：填写往返航班/车次（类型、去程与返程的起止时间）并提交 */
public class SummerFlyTrainActivity extends TitleActivity {
	TextView startDateText, startTimeText, endDateText, endTimeText;
	TextView returnStartDateText, returnStartTimeText, returnEndDateText, returnEndTimeText;
	TextView typeText, optionText;
	ImageView typeCheckIcon, optionCheckIcon;
	int typeIndex, optionIndex;
	String[] options = { "飞机", "火车" };
	private TextView numberText, returnNumberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_fly_train);
		setPageTitle("飞鸽传书");
		setLeftBackground(R.drawable.back);
		setRightText(R.string.text_confirm);
	}

	@Override
	public void initView() {
		startDateText = (TextView) findViewById(R.id.fly_start_date);
		startTimeText = (TextView) findViewById(R.id.fly_start_time);
		endDateText = (TextView) findViewById(R.id.fly_end_date);
		endTimeText = (TextView) findViewById(R.id.fly_end_time);
		returnStartDateText = (TextView) findViewById(R.id.fly_return_start_date);
		returnStartTimeText = (TextView) findViewById(R.id.fly_return_start_time);
		returnEndDateText = (TextView) findViewById(R.id.fly_return_end_date);
		returnEndTimeText = (TextView) findViewById(R.id.fly_return_end_time);
		typeText = (TextView) findViewById(R.id.fly_type);
		optionText = (TextView) findViewById(R.id.fly_option);
		typeCheckIcon = (ImageView) findViewById(R.id.fly_type_icon);
		optionCheckIcon = (ImageView) findViewById(R.id.fly_option_icon);
		numberText = (TextView) findViewById(R.id.fly_number);
		returnNumberText = (TextView) findViewById(R.id.fly_return_number);
		int[] ids = { R.id.fly_start_time, R.id.fly_end_time, R.id.fly_return_start_time, R.id.fly_return_end_time, R.id.fly_type, R.id.fly_option };
		for (int id : ids) findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.fly_start_time:
				DialogUtil2.showTimePicker(this, TimePickerType.DEFAULT, new FlyStartTimeCallback(this));
				break;
			case R.id.fly_end_time:
				DialogUtil2.showTimePicker(this, TimePickerType.DEFAULT, new FlyEndTimeCallback(this));
				break;
			case R.id.fly_return_start_time:
				DialogUtil2.showTimePicker(this, TimePickerType.DEFAULT, new FlyReturnStartTimeCallback(this));
				break;
			case R.id.fly_return_end_time:
				DialogUtil2.showTimePicker(this, TimePickerType.DEFAULT, new FlyReturnEndTimeCallback(this));
				break;
			case R.id.fly_type:
				DialogUtil2.showListDialog(this, options, new FlyTrainTypeClickListener(this), this);
				break;
			case R.id.fly_option:
				DialogUtil2.showListDialog(this, options, new FlyTrainOptionClickListener(this), this);
				break;
		}
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	/** 提交去程与返程：类型（0 飞机 1 火车）、班次号、出发与到达时间 */
	@Override
	public void rightTitleButtonClick(View v) {
		if (numberText.getText().toString().trim().length() == 0 || startDateText.getText().length() == 0) {
			Toast.makeText(this, "请填写班次和出发时间", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestSummerFlySubmit request = new RequestSummerFlySubmit();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		request.setStartFlight(leg(typeIndex, numberText, startDateText, startTimeText, endDateText, endTimeText));
		if (returnNumberText.getText().toString().trim().length() > 0)
			request.setBackFlight(leg(optionIndex, returnNumberText, returnStartDateText, returnStartTimeText, returnEndDateText, returnEndTimeText));
		ApiClient.getInstance().sendRequest(request, new FlySubmitCallback(this));
	}

	private static MeetingDetail leg(int kind, TextView number, TextView sDate, TextView sTime, TextView rDate, TextView rTime) {
		MeetingDetail leg = new MeetingDetail();
		leg.setStatus(String.valueOf(kind));
		leg.setFlightNo(number.getText().toString().trim());
		leg.setDepartTime((sDate.getText() + " " + sTime.getText()).trim());
		leg.setArriveTime((rDate.getText() + " " + rTime.getText()).trim());
		return leg;
	}
}
