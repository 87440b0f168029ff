package com.solrotec.mbyy.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The clear button shows while there is a user name; another user name drops the password of the stored one. */
class UsernameTextWatcher implements TextWatcher {
	final LoginActivity activity;

	UsernameTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.clearButton != null)
			activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		if (activity.passwordInput != null && activity.passwordInput.length() > 0 && !s.toString().equals(activity.username))
			activity.passwordInput.setText("");
		activity.username = s.toString();
	}
}
