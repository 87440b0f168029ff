package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** 暂不更新：同无新版本时一样继续 */
class WifiUpdateCancelListener implements View.OnClickListener {
	private final MoreSettingActivity activity;
	private final ConfirmDialog dialog;

	WifiUpdateCancelListener(MoreSettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.reloadAccount();
	}
}
