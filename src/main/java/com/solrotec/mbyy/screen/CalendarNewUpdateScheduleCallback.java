/*
 * Handles the schedule update for CalendarNewRCActivity. The loading dialog shows on start. On
 * success it toasts the server message, saves the alarm and closes the activity. Otherwise it
 * toasts the error message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSchedule;
import com.solrotec.mbyy.util.DialogUtil2;

class CalendarNewUpdateScheduleCallback implements ResponseCallback {

	final CalendarNewRCActivity	activity;

	CalendarNewUpdateScheduleCallback(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onQueryFinished(Object object) {
		ResponseRCUpdateSchedule response = (ResponseRCUpdateSchedule) object;

		handleUpdateResult(response);
	}

	public void handleUpdateResult(ResponseRCUpdateSchedule res) {
		DialogUtil2.dismissLoading();
		if (res.isRequestOk()) {
			if (res.isSuccess()) {
				String str = res.getMessage();
				Toast.makeText(activity, str, Toast.LENGTH_LONG).show();

				// saveAlarm is called only on this success branch and before finish, so an alarm
				// is stored only for an accepted update.
				activity.saveAlarm();
				activity.finish();
			} else {
				Toast.makeText(activity, res.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, res.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

}
