/*
 * Creates and tears down script-enabled WebViews through one shared instance. getWebView builds a
 * view tagged with a sequence id, enables JavaScript, DOM storage, file access and an application
 * cache in the app's cache directory, and exposes a bridge object to scripts under the name
 * "adrinvoker". removeWebView blanks and clears a view and detaches that bridge. count increases
 * with each created view and appears in the log messages.
 */
package com.galnovex.uap.um.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

@SuppressLint("JavascriptInterface") public class JSCorePool {
	private static final String TAG = "JSCore Pool Manager";
	private static final String ANDROID = "adrinvoker";
	private ArrayList<WebView> pools;
	private int count;
	private int index = 0;
	private static JSCorePool instance = new JSCorePool();
	
	/**
	 * When true, new views are constructed with the application context rather than with the
	 * activity itself.
	 */
	private static boolean useApplicationHandle = true;
	
	private JSCorePool() {
		pools = new ArrayList<WebView>();
		count = 0;
	}
	
	private String getId(View _webView) {
		return _webView.getTag()== null ? "noid" : _webView.getTag().toString(); 
	}
	
	public static JSCorePool getInstance() {
		return instance;
	}
	
	/**
	 * Synchronized so concurrent callers get distinct tags: the first call yields "WEB0", the next
	 * "WEB1", and so on.
	 */
	private synchronized String getSeq() {
		return "WEB" + index++;
	}
	
	@SuppressLint("SetJavaScriptEnabled") public static void setUseApplicationHandle(
			boolean _useApplicationHandle) {
		JSCorePool.useApplicationHandle = _useApplicationHandle;
	}
	
	@SuppressLint("SetJavaScriptEnabled") public synchronized WebView getWebView(
			UMActivity ctx) {
		WebView wv = null;
		if (ctx == null)
			return null;

		if (useApplicationHandle) {
        	wv = new WebView(ctx.getApplicationContext());
        } else {
        	wv = new WebView(ctx);
        }
		
		wv.setTag(getSeq());
		Log.d(TAG, "create jscore [" + count +"]" 
					+ " - " + getId(wv));
		count++;
		wv.getSettings().setJavaScriptEnabled(true);
        // From API 17 (JELLY_BEAN_MR1) on, scripts can reach only methods marked
        // @JavascriptInterface; older releases get AndroidInvoker2 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	wv.addJavascriptInterface(new AndroidInvoker(ctx), ANDROID);
        } else {
        	wv.addJavascriptInterface(new AndroidInvoker2(ctx), ANDROID);
        }
        /** 
         * 设置web缓存策略
         */
		wv.getSettings().setDomStorageEnabled(true); 
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB cache limit.
        wv.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = ctx.getApplicationContext().getCacheDir().getAbsolutePath(); 
        wv.getSettings().setAppCachePath(appCacheDir);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        
        return wv;
	}
	
	public synchronized void removeWebView(WebView _webView) {
		// Loading about:blank stops the current page first; a view using JSClient2 does not call
		// onAfterInit for that URL.
		_webView.loadUrl("about:blank");
		_webView.clearCache(true);
		_webView.removeAllViews();
		_webView.removeJavascriptInterface(ANDROID);
		
		Log.d(TAG, "destroy jscore [" + count +"]" 
				+ " - " + getId(_webView));
		
	}
}
