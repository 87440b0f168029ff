/*
 * When an image finishes loading, passes the stored name and the image's local path to the
 * activity's saveMessageLocally.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.image.ImageLoadListener;

class GroupImageLoadCallback implements ImageLoadListener {

	final SummerGroupActivity activity;

	final String name;

	GroupImageLoadCallback(SummerGroupActivity activity,
			String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void loadImage(String tag, String localPath) {
		activity.saveMessageLocally(name, localPath);
	}

}
