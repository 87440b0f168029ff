package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGuideSchedule;
import com.solrotec.mbyy.util.DialogUtil2;

/** The answer to the schedule (apply / refuse / delete) was sent: say so and close. */
class GuideScheduleCallback implements ResponseCallback<ResponseRCGuideSchedule> {
	final CalendarDetailActivity activity;

	GuideScheduleCallback(CalendarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseRCGuideSchedule response) {
		DialogUtil2.dismissLoading();
		if (response != null && response.isOk()) {
			Toast.makeText(activity, response.getMeg(), Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, response == null ? "网络链接不畅" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
