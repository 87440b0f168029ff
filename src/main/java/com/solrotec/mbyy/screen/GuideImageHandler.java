package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/** 0: show the current image's indicator; 1: the gallery moves on one image (after the last: the first). */
class GuideImageHandler extends Handler {
	final ImageGuideActivity activity;

	GuideImageHandler(ImageGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.showImage(activity.currentIndex);
		} else if (msg.what == 1 && activity.gallery != null && activity.gallery.getCount() > 0) {
			if (activity.gallery.getSelectedItemPosition() >= activity.gallery.getCount() - 1)
				activity.gallery.setSelection(0);
			else
				activity.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
}
