/*
 * Click handler whose only action is CalendarNewRCActivity.checkTimeRange. Nothing is submitted in
 * this class itself.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

class CalendarNewSubmitClickListener implements OnClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewSubmitClickListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.checkTimeRange();
	}
	

}
