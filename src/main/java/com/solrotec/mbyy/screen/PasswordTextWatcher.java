package com.solrotec.mbyy.screen;

import android.text.Editable;
import android.text.TextWatcher;

/** No auto login without a password. */
class PasswordTextWatcher implements TextWatcher {
	final LoginActivity activity;

	PasswordTextWatcher(LoginActivity activity) {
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
		if (s.length() == 0 && activity.autoLoginCheckBox != null)
			activity.autoLoginCheckBox.setChecked(false);
	}
}
