package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetSchedule;
import com.solrotec.mbyy.util.DialogUtil2;

/** The schedule arrived: show it. */
class GetScheduleCallback implements ResponseCallback<ResponseRCGetSchedule> {
	final CalendarDetailActivity activity;

	GetScheduleCallback(CalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseRCGetSchedule response) {
		DialogUtil2.dismissLoading();
		if (response != null && response.isOk()) {
			activity.daily = response.getSchedule();
			activity.bindDetail();
		} else {
			Toast.makeText(activity, response == null ? "网络链接不畅" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
