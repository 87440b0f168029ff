/*
 * Click handler that closes the soft keyboard for the clicked view and clears the activity's
 * previewBitmap, without hiding the preview layout itself.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.util.DialogUtil2;

class ChatDetailResetClickListener implements View.OnClickListener {

	ChatDetailActivity activity;

	ChatDetailResetClickListener(ChatDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {

        DialogUtil2.hideKeyboard(v);
        activity.previewBitmap=null;
	}

}
