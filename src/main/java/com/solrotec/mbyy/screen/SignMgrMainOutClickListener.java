/*
 * Sends the agree and refuse buttons on SignMgrMainActivity to refreshSelection, with true for
 * agree and false for refuse. Each press is logged, and other ids are ignored.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.LogUtil;

class SignMgrMainOutClickListener implements OnClickListener {

	final SignMgrMainActivity activity;
	
	SignMgrMainOutClickListener(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.sign_in_agree:
			activity.refreshSelection(true);
			LogUtil.log(this.getClass().getSimpleName(), "agree out sign");
			break;
		case R.id.sign_in_refuse:
			activity.refreshSelection(false);
			LogUtil.log(this.getClass().getSimpleName(), "refuse out sign");
			break;
		}
	}

}
