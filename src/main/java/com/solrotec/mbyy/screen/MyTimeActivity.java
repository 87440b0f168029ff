/*
 * Shows a web page for the logged-in user inside a WebView, with the user id appended as the
 * UserID query parameter. initView finds and configures the WebView, and initData then loads the
 * address through openUrl, so initView must run first. Cookie syncing through CookieSyncManager is
 * managed around pause and resume. Stopping the activity destroys the WebView and finishes, so the
 * page does not survive leaving the screen.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;

public class MyTimeActivity extends TitleActivity {

    private WebView webView;
    /**
     * Created in onCreate as a TimeHandler bound to this activity.
     */
    Handler handler;

    @Override
    public void initData() {
        String url = "http://h.portal.example/gs.aspx?a=gs&UserID=" + UserSession.getInstance().getLoginUid(this);

        LogUtil.log(getClass().getSimpleName(), new Object[]{"loadurl :" + url});
        openUrl(webView, url);
    }

    @Override
    public void initView() {
        this.webView = ((WebView) findViewById(R.id.schedule_webview));
        setupWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new TimeHandler(this);
        setPageContentView(R.layout.activity_my_time);

        setLeftBackground(R.drawable.title_back_detail);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushes cookies to storage when the page leaves the foreground.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A WebView cannot be used after destroy. The finish that follows means a stopped instance
        // is never resumed with a dead view.
        this.webView.destroy();
        finish();
    }

    public void setupWebView() {
        // createInstance must come before getInstance. Session cookies, cache and history are then
        // cleared so each opening starts without earlier session state.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        this.webView.clearCache(true);
        this.webView.clearHistory();

        // Turns on JavaScript for the loaded page (DOM storage is enabled a few lines below).
        // Script is also allowed to open windows without a user gesture.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setDomStorageEnabled(true);

        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setHorizontalScrollbarOverlay(true);
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.setWebViewClient(new TimeWebViewClient(this));
        this.webView.setWebChromeClient(new TimeWebChromeClient(this));
    }

    public void rightTitleButtonClick(View view) { }

    @JavascriptInterface
    public void openUrl(WebView webView, String url) {
        webView.loadUrl(url);
        // Each load also starts a ReloadThread built with this activity.
        new ReloadThread(this).start();
    }

    public void leftTitleButtonClick(View view) {
        finish();
    }
}
