/*
 * Receives the start-time picker's string, writes it to startTimeView and sets alarmTimeView to
 * fifteen minutes earlier as a default reminder.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class CalendarNewStartTimeCallback implements DateSelectListener {

	final CalendarNewStartTimeClickListener	clickListener;

	CalendarNewStartTimeCallback(CalendarNewStartTimeClickListener l) {
		clickListener = l;
	}

	@Override
	public void onDateSelected(String dateStr) {
		if (dateStr != null) {
			// The start field is set before parsing, so it still updates if the string fails to
			// parse, and the alarm then stays as it was.
			clickListener.activity.startTimeView.setText(dateStr);

			SimpleDateFormat simpleDateFormat = null;
			try {
				simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date thisDate = simpleDateFormat.parse(dateStr);
				final Calendar c = Calendar.getInstance();
				c.setTime(thisDate);
				c.add(Calendar.MINUTE, -15);

				String dt = simpleDateFormat.format(c.getTime());
				clickListener.activity.alarmTimeView.setText(dt);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
