/*
 * Sets the alarm from the reminder popup. The clicked view's id picks an offset of 15 minutes, 30
 * minutes, one hour or one day. That offset is subtracted from the start time in startTimeView and
 * written to alarmTimeView. An empty start field stops with a toast asking for the start time
 * first.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class CalendarNewReminderClickListener implements OnClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewReminderClickListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		String startDate = activity.startTimeView.getText().toString();

		if (StringUtil.isEmpty(startDate)) {
			Toast.makeText(activity, "请先设置日程开始时间吧", Toast.LENGTH_LONG).show();
			return;
		} else {
			// Ids other than the four cases below leave alarmTimeView and the popup as they are.
			switch (id) {
			case R.id.yike:

				LogUtil.log(">>>>>>>>>>>", "一刻钟" + startDate);

				SimpleDateFormat simpleDateFormat = null;
				try {
					simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date thisDate = simpleDateFormat.parse(startDate);
					final Calendar c = Calendar.getInstance();
					c.setTime(thisDate);
					// For example, a start at 09:10:00 gives 08:55:00, and a start at 00:05:00
					// rolls back to 23:50:00 on the previous day.
					c.add(Calendar.MINUTE, -15);

					String dt = simpleDateFormat.format(c.getTime());
					activity.alarmTimeView.setText(dt);

				} catch (Exception e) {
				}

				// Here the popup closes even if parsing failed. The other three choices dismiss
				// only after a successful parse.
				activity.reminderPopup.dismiss();

				break;
			case R.id.halfanhour:
				LogUtil.log(">>>>>>>>>>>", "半小时" + startDate);
				try {
					SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date thisDate2 = simpleDateFormat2.parse(startDate);
					final Calendar c2 = Calendar.getInstance();
					c2.setTime(thisDate2);
					c2.add(Calendar.MINUTE, -30);

					String dt2 = simpleDateFormat2.format(c2.getTime());
					activity.alarmTimeView.setText(dt2);
					activity.reminderPopup.dismiss();
				} catch (Exception e) {
				}

				break;
			case R.id.oneanhour:
				try {
					SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date thisDate3 = simpleDateFormat3.parse(startDate);
					final Calendar c3 = Calendar.getInstance();
					c3.setTime(thisDate3);
					// Calendar.HOUR moves back one hour, rolling the date back when needed.
					c3.add(Calendar.HOUR, -1);

					String dt3 = simpleDateFormat3.format(c3.getTime());
					activity.alarmTimeView.setText(dt3);
					activity.reminderPopup.dismiss();
				} catch (Exception e) {
				}

				break;
			case R.id.oneaday:
				try {
					SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date thisDate4 = simpleDateFormat4.parse(startDate);
					final Calendar c4 = Calendar.getInstance();
					c4.setTime(thisDate4);
					// Calendar.DATE with -1 keeps the clock time and moves back one calendar day,
					// across month and year boundaries.
					c4.add(Calendar.DATE, -1);

					String dt4 = simpleDateFormat4.format(c4.getTime());
					activity.alarmTimeView.setText(dt4);
					activity.reminderPopup.dismiss();
				} catch (Exception e) {
				}

				break;
			}
		}

	}

}
