/*
 * Search button handler that searches with the current input text, with no empty check and without
 * updating keyword.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChooseMultiPersonSearchListener implements View.OnClickListener {

    ChooseMutiPersionActivity activity;

	ChooseMultiPersonSearchListener(ChooseMutiPersionActivity activity) {
        this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchPersons(activity.searchInput.getText().toString());
	}

}
