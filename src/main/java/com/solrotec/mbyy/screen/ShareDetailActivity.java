/*
 * Displays a web page in a WebView. initView binds and configures the view, and initData then
 * reads the "url" extra and loads it. Each load also starts a ShareDetailLoadThread given this
 * activity. The Handler created in onCreate is kept in a field. Finishing clears the WebView's
 * history first.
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
import com.solrotec.mbyy.util.LogUtil;

public class ShareDetailActivity extends TitleActivity {

    private WebView webView;

    Handler handler;

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        initWebView();
    }

    @Override
    public void leftTitleButtonClick(View v) {
        finish();
    }

    @Override
    public void rightTitleButtonClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before the content view is set, so it exists before any of the
        // helpers built later can run.
        handler = new ShareDetailHandler(this);
        setPageContentView(R.layout.activity_wiki_detail);
        setPageTitle(getString(R.string.more));
        setLeftBackground(R.drawable.btn_close);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // JavaScript, script-opened windows and DOM storage are enabled so script-driven pages
        // work. Page navigation and page events go through the two client classes set at the end.
        webView.getSettings().setJavaScriptEnabled(true); // 网页当中的js有作用
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocus();
        webView.setWebViewClient(new ShareDetailWebViewClient(this));
        webView.setWebChromeClient(new ShareDetailWebChromeClient(this));
    }

    public void loadUrl(WebView webView, String urlStr) {
        // A null or empty url loads nothing and starts no thread.
        if (urlStr != null && !"".equals(urlStr)) {
            webView.loadUrl(urlStr);
            // One thread starts per non-empty load, right after loadUrl is called.
            new ShareDetailLoadThread(this).start();
        }

    }

    @Override
    public void finish() {
        if (webView != null) {
            // Clears this WebView's back entries before the activity closes.
            webView.clearHistory();
        }
        super.finish();
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        LogUtil.log(getClass().getSimpleName(), "load webview url = " + url);
        // Relies on initView having already bound webView.
        loadUrl(webView, url);
    }

}
