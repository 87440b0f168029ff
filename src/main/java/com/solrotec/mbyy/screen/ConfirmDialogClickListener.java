package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.view.ConfirmDialog;

/** Add/switch account: forgets the current user and empties the form. */
class ConfirmDialogClickListener implements View.OnClickListener {
	final LoginActivity activity;
	final ConfirmDialog dialog;

	ConfirmDialogClickListener(LoginActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UserSession.getInstance().logout(activity);
		activity.usernameInput.setText("");
		activity.passwordInput.setText("");
	}
}
