/*
 * Routes three buttons on SignMgrInListActivity. Agree and refuse each open a CustomDialog whose
 * positive button calls confirmBatchUpdate with true or false through small listener classes that
 * hold this object as parent. The third button toggles select-all on the activity. Views with
 * other ids are ignored.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.util.LogUtil;

class SignInListClickListener implements OnClickListener {

	final SignMgrInListActivity activity;
	
	SignInListClickListener(final SignMgrInListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_second1:
			// The positive button ends in confirmBatchUpdate(true) through
			// AgreeSignConfirmListener, which reads activity from this listener. The negative
			// button does nothing.
			CustomDialog.Builder agreeIn = new CustomDialog.Builder(activity);
			agreeIn.setTitle(R.string.application_dialog_confirm)
				.setMessage(activity.getString(R.string.sign_agree_in))
				.setPositiveButton(android.R.string.yes, new AgreeSignConfirmListener(this))
				.setNegativeButton(android.R.string.no, new AgreeSignCancelListener(this)).create().show();
			LogUtil.log(this.getClass().getSimpleName(), "agree in sign");
			break;
		case R.id.btn_reject:
			// Same dialog shape as the agree case, with the sign_refuse_in message and listeners
			// that lead to confirmBatchUpdate(false).
			CustomDialog.Builder refuseIn = new CustomDialog.Builder(activity);
			refuseIn.setTitle(R.string.application_dialog_confirm)
				.setMessage(activity.getString(R.string.sign_refuse_in))
				.setPositiveButton(android.R.string.yes, new RefuseSignConfirmListener(this))
				.setNegativeButton(android.R.string.no, new RefuseSignCancelListener(this)).create().show();
			
			
			LogUtil.log(this.getClass().getSimpleName(), "refuse in sign");
			break;
		case R.id.btn_second0:
			// The flag is flipped first so that the label and setAllSelected both see the new
			// state. For example, false becomes true, the label becomes 取消 (cancel), and
			// setAllSelected(true) runs. The next tap restores 全选 (select all).
			activity.allSelected = !activity.allSelected;
			if (activity.allSelected) {
				activity.selectAllButton.setText("取消");
			} else {
				activity.selectAllButton.setText("全选");
			}
			activity.setAllSelected(activity.allSelected);
			break;
		}
	}

}
