/*
 * Routes the agree, refuse and select-all buttons on SignMgrMainActivity. Agree and refuse go to
 * confirmApproval, while select-all flips a shared flag on the activity and updates the button
 * label and row selection. Other ids are ignored.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.LogUtil;

class SignMgrMainActionClickListener implements OnClickListener {

	final SignMgrMainActivity activity;
	
	SignMgrMainActionClickListener(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.sign_in_agree:
			// Only the agree path records the MobclickAgent event submit_record_yes; refusing
			// sends no event.
			MobclickAgent.onEvent(activity.getBaseContext(), "submit_record_yes");
			activity.confirmApproval(true);
			LogUtil.log(this.getClass().getSimpleName(), "agree in sign");
			break;
		case R.id.sign_in_refuse:
			activity.confirmApproval(false);
			LogUtil.log(this.getClass().getSimpleName(), "refuse in sign");
			break;
		case R.id.sign_in_select_all:
			// The flag is toggled before use, so the label and setAllSelected reflect the new
			// value. 取消 (cancel) is shown while everything is selected and 全选 (select all)
			// otherwise. The log line prints that same new value.
			activity.allSelected = !activity.allSelected;
			if (activity.allSelected) {
				activity.selectAllButton.setText("取消");
			} else {
				activity.selectAllButton.setText("全选");
			}
			activity.setAllSelected(activity.allSelected);
			LogUtil.log(this.getClass().getSimpleName(), "select all click!" + activity.allSelected);
			break;
		}
	}

}
