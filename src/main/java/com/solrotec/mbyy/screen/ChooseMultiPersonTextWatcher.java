package com.solrotec.mbyy.screen;

import android.text.Editable;
import android.text.TextWatcher;

/** A cleared search box forgets the last keyword, so it can be searched again. */
class ChooseMultiPersonTextWatcher implements TextWatcher {
	final ChooseMutiPersionActivity activity;

	ChooseMultiPersonTextWatcher(ChooseMutiPersionActivity activity) {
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
		if (s.length() == 0)
			activity.keyword = null;
	}
}
