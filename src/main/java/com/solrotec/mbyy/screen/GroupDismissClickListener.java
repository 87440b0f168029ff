/*
 * On click, hides the image preview on SummerGroupActivity and drops its reference to the preview
 * bitmap.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class GroupDismissClickListener implements View.OnClickListener {

	final SummerGroupActivity activity;

	GroupDismissClickListener(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidePreview();
		activity.previewBitmap = null;
	}

}
