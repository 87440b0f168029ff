/*
 * Logs the web screen's page-loading events and otherwise keeps WebViewClient's default behaviour.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UAPWebViewClient extends WebViewClient{

    final UAPWebActivity activity;
    private Context context;

    //重写WebViewClient类
    public UAPWebViewClient(UAPWebActivity activity, Context mContext) {
        this.activity = activity;
        this.context = mContext;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("UAPWebActivity", "onPageFinished");
        super.onPageFinished(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("UAPWebActivity", "URL地址:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("UAPWebActivity", "URL地址:" + url);
        // Deferring to super keeps the default decision, so no URL is intercepted here. The log
        // only records each navigation.
        return super.shouldOverrideUrlLoading(view, url);

    }
}
