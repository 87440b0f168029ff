/*
 * Click handler that finishes ChooseRCActivity without setting a result, so the caller gets the
 * default cancelled result.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChooseRCCloseListener implements View.OnClickListener {

    ChooseRCActivity activity;

    ChooseRCCloseListener(ChooseRCActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
        activity.finish();
	}

}
