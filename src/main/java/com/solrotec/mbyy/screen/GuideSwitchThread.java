package com.solrotec.mbyy.screen;

/** Marks the first image's indicator once switching starts. */
class GuideSwitchThread extends Thread {
	final ImageGuideActivity activity;

	GuideSwitchThread(ImageGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
