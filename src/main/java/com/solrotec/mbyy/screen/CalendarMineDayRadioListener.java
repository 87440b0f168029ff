/*
 * Forwards every checked change of a radio group to CalendarMineDayFragment.onTabChecked, passing
 * only the newly checked button id.
 */
package com.solrotec.mbyy.screen;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class CalendarMineDayRadioListener implements OnCheckedChangeListener {

	final CalendarMineDayFragment	fragment;

	CalendarMineDayRadioListener(CalendarMineDayFragment f) {
		fragment = f;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.onTabChecked(checkedId);
	}

}
