/*
 * Opens ChooseMutiPersionActivity for a result with request code 15. The picked contacts come back
 * to this activity's onActivityResult under that code.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;

/**
 * 日历共享设置界面点击添加联系人按钮后回调
 */
class ShareSettingAddClickListener implements View.OnClickListener {
	
	final CalendarShareSettingActivity activity;
	
	ShareSettingAddClickListener(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChooseMutiPersionActivity.class);
		activity.startActivityForResult(intent, 15);
	}
}
