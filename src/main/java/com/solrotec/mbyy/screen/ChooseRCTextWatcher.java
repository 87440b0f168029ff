package com.solrotec.mbyy.screen;

import android.text.Editable;
import android.text.TextWatcher;

/** A cleared search box forgets the last keyword and shows the tab's list again. */
class ChooseRCTextWatcher implements TextWatcher {
	final ChooseRCActivity activity;

	ChooseRCTextWatcher(ChooseRCActivity activity) {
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
		if (s.length() == 0) {
			activity.searchKeywordHolder = null;
			activity.searchResults.clear();
			activity.refreshTabList();
		}
	}
}
