/*
 * Click handler that opens a date-and-time picker on the activity. The choice goes to a new
 * CalendarNewEndTimeCallback, which reaches the activity through this listener's field.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

class CalendarNewEndTimeClickListener implements OnClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewEndTimeClickListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		DialogUtil2.showTimePicker(activity, TimePickerType.DATE_TIME,
				new CalendarNewEndTimeCallback(this));
	}

}
