/*
 * Closes the preview opened by GroupPhotoLoadCallback, reaching the activity through that loader,
 * and clears the preview bitmap.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class GroupPhotoCloseListener implements View.OnClickListener {

	final GroupPhotoLoadCallback loader;

	GroupPhotoCloseListener(GroupPhotoLoadCallback loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		loader.activity.hidePreview();
		loader.activity.previewBitmap = null;
	}

}
