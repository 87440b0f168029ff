package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** 取消审核 */
class ApproveCancelListener implements View.OnClickListener {
	private final NeiQinShenHeActivity activity;
	private final ConfirmDialog dialog;

	ApproveCancelListener(NeiQinShenHeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
