/*
 * Item click listener for the contact list on the calendar share settings screen; it looks up the
 * tapped entry in the activity's selectedPersons list by its position.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

/**
 * 日历共享设置界面点击联系人选项的监听器
 */
class ShareSettingItemClickListener implements AdapterView.OnItemClickListener {
	
	final CalendarShareSettingActivity activity;
	
	ShareSettingItemClickListener(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PersonBean p = activity.selectedPersons.get(position);
	}
}
