package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

/** 确认通过/驳回所选记录 */
class ApproveConfirmListener implements View.OnClickListener {
	private final NeiQinShenHeActivity activity;
	private final ConfirmDialog dialog;
	private final boolean approved;

	ApproveConfirmListener(NeiQinShenHeActivity activity, ConfirmDialog dialog, boolean approved) {
		this.activity = activity;
		this.dialog = dialog;
		this.approved = approved;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.submitApproval(approved);
	}
}
