package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** 确认预订会议室 */
class MeetingConfirmListener implements View.OnClickListener {
	private final MyMeetingDetail activity;
	private final ConfirmDialog dialog;

	MeetingConfirmListener(MyMeetingDetail activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.submitUpdateRoom();
	}
}
