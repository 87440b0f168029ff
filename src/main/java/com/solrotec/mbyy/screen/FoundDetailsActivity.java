package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

/** A web page ("url") under a title ("title", else "name"). */
public class FoundDetailsActivity extends TitleActivity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		setPageTitle(title != null ? title : String.valueOf(getIntent().getStringExtra("name")));
		setLeftBackground(R.drawable.back);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		((ViewGroup) findViewById(R.id.title_content)).addView(webView);
		String url = getIntent().getStringExtra("url");
		if (url != null)
			webView.loadUrl(url.trim());
	}

	@Override
	public void leftTitleButtonClick(View v) {
		if (webView.canGoBack())
			webView.goBack();
		else
			finish();
	}
}
