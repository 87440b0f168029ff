package com.solrotec.mbyy.screen;

class HideAdRunnable implements Runnable {
	final HomeMessageActivity activity;

	HideAdRunnable(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideAdBanner();
	}
}
