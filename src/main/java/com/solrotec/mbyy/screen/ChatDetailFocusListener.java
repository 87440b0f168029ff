/*
 * Focus listener for the chat screen that closes the soft keyboard through DialogUtil2 when the
 * watched view loses focus; gaining focus does nothing.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.util.DialogUtil2;

class ChatDetailFocusListener implements View.OnFocusChangeListener{

	ChatDetailActivity activity;

	ChatDetailFocusListener(ChatDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

        if(!hasFocus){
            DialogUtil2.hideKeyboard(v);
        }
	}

}
