package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.util.DialogUtil2;

/** 输入框失去焦点时收起键盘 */
class MeetingFocusListener implements View.OnFocusChangeListener {
	private final MyMeetingDetail activity;

	MeetingFocusListener(MyMeetingDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) DialogUtil2.hideSoftInput(v);
	}
}
