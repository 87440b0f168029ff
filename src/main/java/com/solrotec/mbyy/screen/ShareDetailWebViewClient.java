/*
 * Routes link navigation in the share-detail web view through the activity's loadUrl, and turns a
 * load error into a handler message with what 2.
 */
package com.solrotec.mbyy.screen;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareDetailWebViewClient extends WebViewClient{

    final ShareDetailActivity activity;
    
    ShareDetailWebViewClient(ShareDetailActivity activity) {
        this.activity = activity;
    }
    
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            activity.loadUrl(view, url);
            // Returning false lets the WebView also load the URL itself after activity.loadUrl has
            // run.
            return false;
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl ) {
            // Loading is stopped and the view cleared before the error message is posted, so the
            // failed page is not left showing.
            view.stopLoading();
            view.clearView();
             Message msg = activity.handler.obtainMessage();
                msg.what = 2;
                activity.handler.sendMessage(msg);
        }
    }
