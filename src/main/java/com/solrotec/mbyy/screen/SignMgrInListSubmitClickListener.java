/*
 * Submit-button listener for a ConfirmDialog on SignMgrInListActivity. It carries the checked
 * choice fixed at construction.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignMgrInListSubmitClickListener implements OnClickListener {

	final SignMgrInListActivity activity;
	final ConfirmDialog dialog;
	final boolean checked;

	SignMgrInListSubmitClickListener(final SignMgrInListActivity activity, ConfirmDialog dialog, boolean checked) {
		this.activity = activity;
		this.dialog = dialog;
		this.checked = checked;
	}

	@Override
	public void onClick(final View arg) {
		// The dialog is closed before submitBatch runs, and checked is passed on unchanged.
		dialog.dismiss();
		activity.submitBatch(checked);
	}

}
