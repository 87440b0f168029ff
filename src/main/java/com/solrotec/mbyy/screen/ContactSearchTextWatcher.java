package com.solrotec.mbyy.screen;

import android.text.Editable;
import android.text.TextWatcher;

/** Searches again as the keyword changes. */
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
		if (s.toString().trim().length() > 0)
			ContactSearchListActivity.search(activity, s.toString().trim());
	}
}
