/*
 * On click, hides the keyboard for the clicked view and drops SummerGroupActivity's preview bitmap
 * reference.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.util.DialogUtil2;

class GroupPreviewCloseListener implements View.OnClickListener {

	final SummerGroupActivity activity;

	GroupPreviewCloseListener(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DialogUtil2.hideKeyboard(view);
		activity.previewBitmap = null;
	}
}
