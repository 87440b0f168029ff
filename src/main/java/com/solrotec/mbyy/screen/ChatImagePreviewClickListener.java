/*
 * Click handler on the preview layout that reaches the chat activity through its owning preview
 * callback, then hides the preview and clears previewBitmap.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class ChatImagePreviewClickListener implements View.OnClickListener {

    ChatImagePreviewCallback callback;

    ChatImagePreviewClickListener(ChatImagePreviewCallback activity) {
        this.callback=activity;
    }

	@Override
	public void onClick(View v) {
        callback.activity.hidePreview();
        callback.activity.previewBitmap = null;
	}

}
