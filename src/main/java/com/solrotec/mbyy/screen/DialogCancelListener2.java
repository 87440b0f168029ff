package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** 无主题确认：不发 */
class DialogCancelListener2 implements View.OnClickListener {
	private final MailWriteActivity activity;
	private final ConfirmDialog dialog;

	DialogCancelListener2(MailWriteActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
