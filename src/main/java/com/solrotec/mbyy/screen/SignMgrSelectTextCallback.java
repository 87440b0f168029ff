/*
 * Writes the selected date text into the end-date field of SignMgrSelectActivity, cut to at most 7
 * characters.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class SignMgrSelectTextCallback implements DateSelectListener {

	final SignMgrSelectActivity activity;
	
	SignMgrSelectTextCallback(final SignMgrSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(final String text) {
		if (text != null) {
			// A 10-character text such as abcdefghij becomes abcdefg. Texts of 7 characters or
			// fewer pass unchanged, and null leaves the field as it is.
			if (text.length() > 7) {
				activity.endDateView.setText(text.substring(0, 7));
			} else {
				activity.endDateView.setText(text);
			}
		}
	}

}
