/*
 * Holds a ChooseShareMeActivity reference and implements the focus-change callback with an empty
 * body, so focus changes have no effect here.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChooseShareMeFocusListener implements android.view.View.OnFocusChangeListener
{

    final ChooseShareMeActivity activity;

    ChooseShareMeFocusListener(ChooseShareMeActivity activity){
    this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
    }
}
