package com.solrotec.mbyy.screen;

import android.text.Editable;
import android.text.TextWatcher;

/** A cleared search box forgets the last keyword, so the search key can send it again. */
class ContactSearchTextWatcher implements TextWatcher {
	final ContactSearchListActivity activity;

	ContactSearchTextWatcher(ContactSearchListActivity activity) {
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
			activity.shareText = null;
	}
}
