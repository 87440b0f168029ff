package com.solrotec.mbyy.screen;

import android.widget.CompoundButton;

/** Auto login needs the remembered password. */
class AutoLoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	AutoLoginCheckedChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked)
			activity.rememberCheckBox.setChecked(true);
	}
}
