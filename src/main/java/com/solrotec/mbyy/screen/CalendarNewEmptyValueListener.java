/*
 * A ValuePickerListener whose two callbacks do nothing, so value changes and settles have no
 * effect. The stored activity is never read.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.view.ValuePickerListener;

class CalendarNewEmptyValueListener implements ValuePickerListener {

	final CalendarNewRCActivity	activity;

	CalendarNewEmptyValueListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onValueChanged(int value) {
	}

	@Override
	public void onValueSettled(int value) {
	}

}
