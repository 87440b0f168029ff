/*
 * Maps the checked permission radio button to a value in the activity's targetId field.
 */
package com.solrotec.mbyy.screen;

import android.widget.RadioGroup;

import com.solrotec.mbyy.R;

import java.util.Calendar;

/**
 * 日历共享设置界面点击单选按钮的监听器
 */
class ShareSettingCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	final CalendarShareSettingActivity activity;
	
	ShareSettingCheckedListener(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int which) {
		
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		// The first, second and third permission buttons give 0, 1 and 2; any other id leaves
		// targetId as it was.
		switch(which) {
		case R.id.setting_permission_1:
			activity.targetId = 0;
			break;
		case R.id.setting_permission_2:
			activity.targetId = 1;
			break;
		case R.id.setting_permission_3:
			activity.targetId = 2;
			break;
		}
	}
}
