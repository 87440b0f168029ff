package com.solrotec.mbyy.screen;

import android.view.View;

class ClearUsernameClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearUsernameClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.usernameInput.setText("");
		activity.passwordInput.setText("");
	}
}
