package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 加载完成时关掉等待框 */
class DetailsWebChromeClient extends WebChromeClient {
	private final Handler handler;

	DetailsWebChromeClient(MyBooksDetailsActivity activity) {
		this(activity.handler);
	}

	DetailsWebChromeClient(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) handler.sendEmptyMessage(1);
	}
}
