/*
 * Submit-button listener for a ConfirmDialog on SignMgrMainActivity, fixed to one approval choice
 * at construction.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignMgrMainSubmitClickListener implements OnClickListener {

	final SignMgrMainActivity activity;
	final ConfirmDialog dialog;
	final boolean checked;

	SignMgrMainSubmitClickListener(final SignMgrMainActivity activity, ConfirmDialog dialog, boolean checked) {
		this.activity = activity;
		this.dialog = dialog;
		this.checked = checked;
	}

	@Override
	public void onClick(final View arg) {
		dialog.dismiss();
		// The dialog is dismissed first, then submitApproval receives the stored checked value.
		activity.submitApproval(checked);
	}

}
