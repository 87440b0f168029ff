/*
 * Click handler that records an analytics event, opens CalendarNewRCActivity to create a schedule,
 * then empties the static daily list of CalendarMineMonthFragment.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class CalendarMineAddScheduleClickListener implements OnClickListener {

	final CalendarMineActivity	activity;

	CalendarMineAddScheduleClickListener(CalendarMineActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "YIT_01_00007_add");
       Intent intent=new Intent(activity,CalendarNewRCActivity.class);
       activity.startActivity(intent);
       // Unlike the personnel handler, this one does not dismiss the activity's popup.
       CalendarMineMonthFragment.dailyList.clear();
	}

}
