/*
 * Click handler whose only action is to call CalendarMineActivity.refresh, which decides what
 * reloading does.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

class CalendarMineRefreshClickListener implements OnClickListener {

	final CalendarMineActivity	activity;

	CalendarMineRefreshClickListener(CalendarMineActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}

}
