/*
 * Click handler that hides the chat screen's image preview and clears the activity's previewBitmap
 * field.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChatDetailDismissListener implements View.OnClickListener {

	ChatDetailActivity activity;

	ChatDetailDismissListener(ChatDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {

		activity.hidePreview();
		activity.previewBitmap = null;
	}

}
