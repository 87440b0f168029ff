/*
 * Click handler that records an analytics event, starts ChooseShareMeActivity for a result with
 * the ishown extra set to false, clears the static daily list and closes the popup.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class CalendarMineShareWithMeClickListener implements OnClickListener {

	final CalendarMineActivity	activity;

	CalendarMineShareWithMeClickListener(CalendarMineActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "share_with_me");
		Intent intent=new Intent(activity, ChooseShareMeActivity.class);
		intent.putExtra("ishown", false);
		activity.startActivityForResult(intent, 14);
		
		CalendarMineMonthFragment.dailyList.clear();
		
		
		activity.popupWindow.dismiss();
	}

}
