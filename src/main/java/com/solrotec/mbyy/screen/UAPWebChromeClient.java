/*
 * Opens a file picker for upload fields in the web page and hands the page's callback to the web
 * screen. The screen must answer that callback when the picker result comes back.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UAPWebChromeClient extends WebChromeClient {

    final UAPWebActivity activity;

    UAPWebChromeClient(UAPWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // 上传附件选择
        if (activity.filePathCallback != null) {
            // A callback still pending from an earlier chooser is completed with null before it is
            // replaced.
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;

        // 选择本地文件
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("file/*");
        // Request code 280 marks this picker's result. Returning true tells WebView that the
        // chooser is handled here.
        activity.startActivityForResult(i, 280);
        return true;
    }

}
