package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** 取消预订 */
class MeetingCancelListener implements View.OnClickListener {
	private final MyMeetingDetail activity;
	private final ConfirmDialog dialog;

	MeetingCancelListener(MyMeetingDetail activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
