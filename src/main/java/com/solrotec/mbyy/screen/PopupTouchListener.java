package com.solrotec.mbyy.screen;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the popup's background (outside its menu) closes it. */
class PopupTouchListener implements View.OnTouchListener {
	final HomeMessageActivity activity;

	PopupTouchListener(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			activity.dismissPopup();
		return true;
	}
}
