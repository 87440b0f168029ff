package com.solrotec.mbyy.screen;

/** Downloads the file of an app; refreshHandler gets message 1 with the local file (null when it failed). */
class AppDownloadThread extends Thread {
	final HomeAppHomeActivity activity;
	final String url, title;

	AppDownloadThread(HomeAppHomeActivity activity, String url, String title) {
		this.activity = activity;
		this.url = url;
		this.title = title;
	}

	@Override
	public void run() {
		activity.refreshHandler.obtainMessage(1, ApkDownloadThread.download(activity, url, title)).sendToTarget();
	}
}
