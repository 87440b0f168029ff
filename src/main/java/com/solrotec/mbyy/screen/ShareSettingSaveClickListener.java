/*
 * Save button listener; a click hands off to the activity's submitSetting.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

/**
 * 日历共享设置界面点击保存按钮的监听器
 */
class ShareSettingSaveClickListener implements View.OnClickListener {
	final CalendarShareSettingActivity activity;
	
	ShareSettingSaveClickListener(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitSetting();
	}
}
