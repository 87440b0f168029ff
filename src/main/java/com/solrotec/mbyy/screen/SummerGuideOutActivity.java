package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerGuideOut;
import com.solrotec.mbyy.http.response.ResponseSummerGuideOut;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.DateSelectListener;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

/** 为营员（extra "user"）请假离营：离开时间与原因 */
public class SummerGuideOutActivity extends TitleActivity implements ResponseCallback<ResponseSummerGuideOut>, DateSelectListener {
	private PersonBean user;
	private TextView timeText;
	private EditText reasonInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		user = (PersonBean) getIntent().getSerializableExtra("user");
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_guide_out);
		setPageTitle(user == null ? "请假" : user.getName());
		setLeftBackground(R.drawable.back);
		setRightText(R.string.text_confirm);
	}

	@Override
	public void initView() {
		timeText = (TextView) findViewById(R.id.guide_out_time);
		reasonInput = (EditText) findViewById(R.id.guide_out_reason);
		timeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.guide_out_time) DialogUtil2.showTimePicker(this, TimePickerType.DEFAULT, (DateSelectListener) this);
	}

	@Override
	public void onDateSelected(String dateTime) {
		if (dateTime != null) timeText.setText(dateTime);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		if (user == null || timeText.getText().length() == 0) {
			Toast.makeText(this, "请选择离开时间", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestSummerGuideOut request = new RequestSummerGuideOut();
		request.setUid(user.getUserId());
		request.setTime(timeText.getText().toString());
		request.setReason(reasonInput.getText().toString().trim());
		ApiClient.getInstance().sendRequest(request, this);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(this);
	}

	@Override
	public void onQueryFinished(ResponseSummerGuideOut r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) {
			Toast.makeText(this, "已提交", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
