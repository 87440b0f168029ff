package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestRCGuideSchedule;
import com.solrotec.mbyy.view.ConfirmDialog;

/** Deleting confirmed: the schedule is answered with status 3 (removed) for this user. */
class DeleteConfirmListener implements View.OnClickListener {
	final CalendarDetailActivity activity;
	final ConfirmDialog dialog;
	final String loginUid;

	DeleteConfirmListener(CalendarDetailActivity activity, ConfirmDialog dialog, String loginUid) {
		this.activity = activity;
		this.dialog = dialog;
		this.loginUid = loginUid;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RequestRCGuideSchedule request = new RequestRCGuideSchedule();
		request.setUid(loginUid);
		request.setScheduleId(activity.scheduleId);
		request.setType(0);
		request.setStatus(3);
		ApiClient.getInstance().sendRequest(request, activity.guideCallback);
	}
}
