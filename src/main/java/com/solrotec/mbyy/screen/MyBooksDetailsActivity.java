/*
 * Shows a web page, whose URL comes from the intent extra "url", in a WebView set up for
 * JavaScript, DOM storage, zoom and single-column layout. initView finds and configures the
 * WebView before initData loads the URL, an order the code needs because loadPage uses the view.
 * loadPage also starts a PageLoadThread, and onCreate keeps a DetailsHandler in handler; each of
 * them is given this activity.
 */
package com.solrotec.mbyy.screen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class MyBooksDetailsActivity extends TitleActivity {

	private WebView webView;
	Handler handler;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	public void configureWebView() {

		// These JavaScript settings are what the SetJavaScriptEnabled lint suppression above
		// covers.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// 启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);

		// 设置支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollbarOverlay(true);
		// SINGLE_COLUMN is a deprecated layout algorithm, which is what the deprecation
		// suppression covers; together with overview mode it fits content to the screen width.
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);

		// 焦点
		webView.requestFocus();

		// 加载Web视图界面
		webView.setWebViewClient(new DetailsWebViewClient(this));
		webView.setWebChromeClient(new DetailsWebChromeClient(this));

	}

	/**
	 * loadUrl returns right away while the page loads in the background, so the thread starts
	 * alongside the load rather than after it.
	 */
	public void loadPage(WebView webView, String url) {
		webView.loadUrl(url);

		PageLoadThread loadThread = new PageLoadThread(this);
		loadThread.start();
	}

	@Override
	public void initData() {
		// The URL is read directly from the intent extra "url".
		String url = getIntent().getStringExtra("url");
		loadPage(webView, url);
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.book_details_content);
		configureWebView();
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		handler = new DetailsHandler(this);
		setPageContentView(R.layout.activity_this_book_details);
		setLeftBackground(R.drawable.close_btn);
	}

	@Override
	public void rightTitleButtonClick(View v) {
	}
}
