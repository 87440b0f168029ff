package com.solrotec.mbyy.screen;

/** The reminder popup's choices (a quarter, half an hour, an hour, a day before the start). */
class CalendarNewClickListener extends CalendarNewReminderClickListener {
	CalendarNewClickListener(CalendarNewRCActivity activity) {
		super(activity);
	}
}
