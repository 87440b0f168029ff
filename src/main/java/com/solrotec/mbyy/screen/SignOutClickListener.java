/*
 * Handles the agree and refuse buttons on SignMgrInListActivity by logging which one was pressed.
 * Neither case calls the activity.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.LogUtil;

class SignOutClickListener implements OnClickListener {

	final SignMgrInListActivity activity;
	
	SignOutClickListener(final SignMgrInListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.sign_in_agree:
			
			LogUtil.log(this.getClass().getSimpleName(), "agree out sign");
			break;
		case R.id.sign_in_refuse:
			
			LogUtil.log(this.getClass().getSimpleName(), "refuse out sign");
			break;
		}
	}

}
