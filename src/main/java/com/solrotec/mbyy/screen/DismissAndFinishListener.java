/*
 * Click handler for a ConfirmDialog button. It dismisses the dialog, then finishes
 * CalendarDetailActivity.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.view.ConfirmDialog;

class DismissAndFinishListener implements OnClickListener {

	final CalendarDetailActivity		activity;
	final ConfirmDialog	dialog;

	DismissAndFinishListener(CalendarDetailActivity a,
			ConfirmDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View view) {
		dialog.dismissDialog();
		activity.finish();
	}

}
