/*
 * Closes the given ConfirmDialog when its dismiss button is clicked, without touching the
 * activity.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignMgrInListDismissClickListener implements OnClickListener {

	final SignMgrInListActivity activity;
	final ConfirmDialog dialog;

	SignMgrInListDismissClickListener(final SignMgrInListActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg) {
		dialog.dismiss();
	}

}
