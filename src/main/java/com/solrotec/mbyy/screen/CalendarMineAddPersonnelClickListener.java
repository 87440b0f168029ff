/*
 * Click handler on the calendar popup that records an analytics event, opens
 * CalendarShareSettingActivity, empties the month fragment's daily list and closes the popup.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class CalendarMineAddPersonnelClickListener implements OnClickListener {

	final CalendarMineActivity	activity;

	CalendarMineAddPersonnelClickListener(CalendarMineActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "add_additional_personnel");
        Intent intent=new Intent(activity,CalendarShareSettingActivity.class);
        activity.startActivity(intent);
        // dailyList is static on CalendarMineMonthFragment, so this clears it for every instance,
        // not just one.
        CalendarMineMonthFragment.dailyList.clear();
        
        activity.popupWindow.dismiss();
	}

}
