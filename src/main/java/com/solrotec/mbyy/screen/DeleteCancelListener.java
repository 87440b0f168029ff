package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class DeleteCancelListener implements View.OnClickListener {
	final CalendarDetailActivity activity;
	final ConfirmDialog dialog;

	DeleteCancelListener(CalendarDetailActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
