/*
 * Forwards each page-load progress change to the share-detail handler as an empty message with
 * what 1, then lets the base client do its own handling. The progress value itself is not passed
 * on.
 */
package com.solrotec.mbyy.screen;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShareDetailWebChromeClient extends WebChromeClient {
    
    final ShareDetailActivity activity;
    
    ShareDetailWebChromeClient(ShareDetailActivity activity) {
        this.activity = activity;
    }
    
   @Override
   public void onProgressChanged(WebView view, int newProgress) {
       activity.handler.sendEmptyMessage(1);
       super.onProgressChanged(view, newProgress);
   }
}
