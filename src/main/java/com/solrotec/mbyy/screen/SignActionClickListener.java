package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.R;

/** 全选/取消、通过、驳回 */
class SignActionClickListener implements View.OnClickListener {
	private final NeiQinShenHeActivity activity;

	SignActionClickListener(NeiQinShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSelectAll:
				if (activity.signUsers == null) return;
				activity.allSelected = !activity.allSelected;
				activity.selectAllUsers(activity.allSelected);
				activity.selectAllButton.setText(activity.allSelected ? "取消" : "全选");
				break;
			case R.id.btnApprove:
				activity.showConfirmDialog(true);
				break;
			case R.id.BtnReject:
				activity.showConfirmDialog(false);
				break;
		}
	}
}
