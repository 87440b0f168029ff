/*
 * Receives the date string from the end-time picker. The string goes to endTimeView only if it is
 * not before the text in startTimeView. Otherwise a toast says the end must be later than the
 * start.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.util.DateSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class CalendarNewEndTimeCallback implements DateSelectListener {

	final CalendarNewEndTimeClickListener	clickListener;

	CalendarNewEndTimeCallback(CalendarNewEndTimeClickListener l) {
		clickListener = l;
	}

	@Override
	public void onDateSelected(String dateStr) {
		if (dateStr != null) {
			try {
				
				SimpleDateFormat linSdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date tEndTime = linSdf.parse(dateStr);
				Date tStartTime = linSdf.parse(clickListener.activity.startTimeView
						.getText().toString());

				if (tEndTime.before(tStartTime)) {
					Toast.makeText(clickListener.activity, "结束时间应该晚于开始时间",
							Toast.LENGTH_LONG).show();
				} else {
					final Calendar c = Calendar.getInstance();
					c.setTime(tEndTime);

					String dt = linSdf.format(c.getTime());
					clickListener.activity.endTimeView.setText(dt);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
