/*
 * Passes each checked change of the activity's radio group to CalendarMineActivity.onTabChecked
 * with the checked button id. The group argument is unused.
 */
package com.solrotec.mbyy.screen;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class CalendarMineRadioListener implements OnCheckedChangeListener {

	final CalendarMineActivity	activity;

	CalendarMineRadioListener(CalendarMineActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.onTabChecked(checkedId);
	}

}
