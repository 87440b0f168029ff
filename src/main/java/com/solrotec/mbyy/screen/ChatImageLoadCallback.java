/*
 * Image load listener bound to one message key; when a load completes, it stores the returned
 * local path against that key through saveMessageToDb.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.imageloader.ImageLoadListener;

class ChatImageLoadCallback implements ImageLoadListener {

    ChatDetailActivity activity;

    String key;

    ChatImageLoadCallback(ChatDetailActivity activity, String id) {
        this.activity=activity;
        this.key=id;
    }

	@Override
	public void loadImage(String url, String path) {

		activity.saveMessageToDb(key,path);
	}

}
