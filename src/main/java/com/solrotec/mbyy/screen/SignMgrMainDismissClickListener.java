/*
 * Closes the given ConfirmDialog on SignMgrMainActivity when clicked. The activity field is kept
 * but not read.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignMgrMainDismissClickListener implements OnClickListener {

	final SignMgrMainActivity activity;
	final ConfirmDialog dialog;

	SignMgrMainDismissClickListener(final SignMgrMainActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg) {
		dialog.dismiss();
	}

}
