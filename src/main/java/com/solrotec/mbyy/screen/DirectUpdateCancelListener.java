package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** 强制更新时不更新：关闭设置页 */
class DirectUpdateCancelListener implements View.OnClickListener {
	private final MoreSettingActivity activity;
	private final ConfirmDialog dialog;

	DirectUpdateCancelListener(MoreSettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
