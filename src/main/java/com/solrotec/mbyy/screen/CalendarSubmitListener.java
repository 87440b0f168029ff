package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** Save the changed schedule before leaving. */
class CalendarSubmitListener implements View.OnClickListener {
	final CalendarDetailActivity activity;
	final ConfirmDialog dialog;

	CalendarSubmitListener(CalendarDetailActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.submitUpdate();
	}
}
