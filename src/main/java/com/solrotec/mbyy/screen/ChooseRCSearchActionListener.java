/*
 * Editor action listener for the ChooseRCActivity search box. It searches only when the text is
 * non-empty and differs from searchKeywordHolder, which is updated first.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ChooseRCSearchActionListener implements TextView.OnEditorActionListener {

    ChooseRCActivity activity;

    ChooseRCSearchActionListener(ChooseRCActivity activity) {
        this.activity=activity;
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String input = activity.searchInput.getText().toString();
        if(!TextUtils.isEmpty(input) && !input.equals(activity.searchKeywordHolder)){
            activity.searchKeywordHolder= activity.searchInput.getText().toString();
            activity.searchPersons(activity.searchInput.getText().toString());
        }
        // Returning false leaves the action unconsumed so the editor applies its default handling.
        return false;
	}

}
