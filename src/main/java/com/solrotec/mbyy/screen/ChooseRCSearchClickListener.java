/*
 * Search button handler that stores the input as searchKeywordHolder and searches with it, even
 * when it is empty or unchanged.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChooseRCSearchClickListener implements View.OnClickListener {

    ChooseRCActivity activity;

    ChooseRCSearchClickListener(ChooseRCActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
        activity.searchKeywordHolder= activity.searchInput.getText().toString();
        activity.searchPersons(activity.searchInput.getText().toString());
	}

}
