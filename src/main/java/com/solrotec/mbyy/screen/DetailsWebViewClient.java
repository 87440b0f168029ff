package com.solrotec.mbyy.screen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrotec.mbyy.screen.base.TitleActivity;

/** 链接在本页内打开，页面标题作标题栏文字 */
class DetailsWebViewClient extends WebViewClient {
	private final TitleActivity activity;

	DetailsWebViewClient(TitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (view.getTitle() != null) activity.setPageTitle(view.getTitle());
	}
}
