package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

/** Picks the schedule's reminder time (DateInputCallback checks and writes it). */
class DatePickListener implements View.OnClickListener {
	final CalendarDetailActivity activity;

	DatePickListener(CalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtil2.showTimePicker(activity, TimePickerType.DATE_TIME, new DateInputCallback(this));
	}
}
