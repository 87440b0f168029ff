/*
 * Tracks page-load state for a WebView and notifies the hosting UMActivity once a real page has
 * finished loading. onPageStarted clears isPageFinished and records curUrl, onPageFinished acts
 * once per load, and shouldOverrideUrlLoading stores the URL being left in prevUrl.
 */
package com.galnovex.uap.um.core;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovex.uap.um.log.ULog;

import java.lang.ref.SoftReference;

public class JSClient2 extends WebViewClient {
	public SoftReference<UMActivity> ctx;
	public String curUrl = "";;
	public String prevUrl = "";
	public Boolean isPageFinished = false;
	public Boolean redirect = false;
	public JSClient2(UMActivity context){
		this.ctx = new SoftReference<UMActivity>(context);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// WebView can report a finish more than once per load; the flag makes onAfterInit run at
		// most once until onPageStarted resets it.
		if (isPageFinished)
		    return;
		curUrl = url;
		isPageFinished = true;
			// about:blank still marks the load finished but does not trigger onAfterInit.
			if (!url.equalsIgnoreCase("about:blank")){
				ULog.logJS("load js finished : " + url);
				if (ctx.get() != null) {
					ctx.get().onAfterInit();
					super.onPageFinished(view, url);
				}
			}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		isPageFinished = false;
		curUrl = url;
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		prevUrl = curUrl;
		return super.shouldOverrideUrlLoading(view, url);
	}
}
