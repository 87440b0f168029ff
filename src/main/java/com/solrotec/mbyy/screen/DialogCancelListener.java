package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class DialogCancelListener implements View.OnClickListener {
	final HomeAppHomeActivity activity;
	final ConfirmDialog dialog;

	DialogCancelListener(HomeAppHomeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
