/*
 * Reports the outcome of a schedule update request to CalendarDetailActivity. onQueryStart shows a
 * progress dialog, and onQueryFinished casts the result and passes it to handleResponse.
 * handleResponse closes the dialog, then either toasts the server message and finishes the
 * activity, or toasts the error message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSchedule;
import com.solrotec.mbyy.util.DialogUtil2;

class CalendarUpdateCallback implements ResponseCallback {

	final CalendarDetailActivity activity;

	CalendarUpdateCallback(CalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(Object result) {
		handleResponse((ResponseRCUpdateSchedule) result);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	public void handleResponse(ResponseRCUpdateSchedule updateScheduleResponse) {
		// Dismissed before the checks so the dialog closes whichever branch runs below.
		DialogUtil2.dismissProgress();
		if (updateScheduleResponse.isSuccess()) {
			if (updateScheduleResponse.isResultOk()) {
				String message = updateScheduleResponse.getMessage();
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				Toast.makeText(activity, updateScheduleResponse.getErrorMessage(),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, updateScheduleResponse.getErrorMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
}
