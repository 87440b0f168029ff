package com.solrotec.mbyy.screen;

import android.view.View;

/** The place: the rooms free in the chosen time are searched, then offered for picking. */
class CalendarNewRemindTimeListener implements View.OnClickListener {
	final CalendarNewRCActivity activity;

	CalendarNewRemindTimeListener(CalendarNewRCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkTimeRange();
	}
}
