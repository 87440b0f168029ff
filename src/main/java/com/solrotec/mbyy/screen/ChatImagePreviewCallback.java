/*
 * Image load listener that decodes a loaded picture into the chat screen's preview layout, shows
 * it, and relabels the right-hand button to the send text.
 */
package com.solrotec.mbyy.screen;

import android.graphics.BitmapFactory;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.imageloader.ImageLoadListener;

class ChatImagePreviewCallback implements ImageLoadListener {

    ChatDetailActivity activity;

    ChatImagePreviewCallback(ChatDetailActivity activity) {
        this.activity=activity;
    }

	@Override
	public void loadImage(String url, String path) {

        // A null path skips the preview, but the progress dialog is dismissed on both branches.
        if(path!=null){
            activity.previewBitmap = BitmapFactory.decodeFile(path);
            activity.previewImage.setImageBitmap(activity.previewBitmap);
            activity.previewLayout.setVisibility(View.VISIBLE);
            activity.setRightText(R.string.send_message);
            activity.previewLayout.setOnClickListener(new ChatImagePreviewClickListener(this));
        }
        DialogUtil2.dismissProgress();
	}

}
