/*
 * Editor action listener for the chooser's search box. It starts a person search only when the
 * text is non-empty and differs from the last keyword, storing the text as keyword first.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ChooseMultiPersonSearchActionListener implements TextView.OnEditorActionListener {

    ChooseMutiPersionActivity activity;

    ChooseMultiPersonSearchActionListener(ChooseMutiPersionActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		String input = activity.searchInput.getText().toString();
		if (!TextUtils.isEmpty(input) && !input.equals(activity.keyword)) {
			activity.keyword = activity.searchInput.getText().toString();
			activity.searchPersons(activity.searchInput.getText().toString());
		}
        // Returning false leaves the action unconsumed so the editor applies its default handling.
        return false;
    }
}
