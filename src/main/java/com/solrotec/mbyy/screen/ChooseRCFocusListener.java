/*
 * Focus listener for ChooseRCActivity whose handler takes no action when focus changes.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChooseRCFocusListener implements View.OnFocusChangeListener {

    ChooseRCActivity activity;

    ChooseRCFocusListener(ChooseRCActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
