/*
 * Writes a selected date text into the month field of SignMgrMainSelectActivity, at most 7
 * characters long.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class TruncatedTextCallback implements DateSelectListener {

	final SignMgrMainSelectActivity activity;

	TruncatedTextCallback(final SignMgrMainSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(final String text) {
		// A null text leaves monthView unchanged.
		if (text != null) {
			String subText;
			// keep only the first 7 characters
			if (text.length() > 7) {
				subText = text.substring(0, 7);
			} else {
				subText = text;
			}
			// Example: a 10-character text shows its first 7 characters, and a 6-character text is
			// shown whole.
			activity.monthView.setText(subText);
		}
	}

}
