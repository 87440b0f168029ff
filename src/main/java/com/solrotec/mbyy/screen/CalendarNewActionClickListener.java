/*
 * Click handler that calls CalendarNewRCActivity.submitSchedule directly, with no time-range check
 * in this class.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

class CalendarNewActionClickListener implements OnClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewActionClickListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.submitSchedule();
	}

}
