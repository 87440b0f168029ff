/*
 * Button listener for a ConfirmDialog shown on the sign screen; any click closes the dialog it was
 * built with.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/**
 * 确认对话框按钮监听器
 */
class CampSignDialogClickListener implements View.OnClickListener {
	
	final CampSignActivity activity;
	final ConfirmDialog dialog;
	
	CampSignDialogClickListener(CampSignActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
