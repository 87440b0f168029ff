package com.solrotec.mbyy.screen;

import android.os.Handler;

/** 页面开始加载：显示等待框 */
class PageLoadThread extends Thread {
	private final Handler handler;

	PageLoadThread(MyBooksDetailsActivity activity) {
		this(activity.handler);
	}

	PageLoadThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
	}
}
