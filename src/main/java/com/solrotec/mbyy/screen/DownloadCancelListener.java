package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class DownloadCancelListener implements View.OnClickListener {
	final HomeMessageActivity activity;
	final ConfirmDialog dialog;

	DownloadCancelListener(HomeMessageActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
