/*
 * Focus listener for the multi-person chooser whose handler takes no action when focus changes.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChooseMultiPersonFocusListener implements View.OnFocusChangeListener {

    ChooseMutiPersionActivity activity;

	ChooseMultiPersonFocusListener(ChooseMutiPersionActivity activity) {
        this.activity=activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
