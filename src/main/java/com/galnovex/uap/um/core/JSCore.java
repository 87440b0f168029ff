package com.galnovex.uap.um.core;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.galnovex.uap.um.base.UMEventArgs;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A page's script engine: a hidden WebView from JSCorePool carrying the "adrinvoker" bridge. Scripts
 * given before the page has loaded wait and run once it has.
 */
public class JSCore {
	private static final String ASSET = "file:///android_asset/";
	private UMActivity ctx;
	private WebView web;
	private ArrayList<String> pending = new ArrayList<String>();
	private boolean ready = false;

	public JSCore(UMActivity context) {
		ctx = context;
		web = JSCorePool.getInstance().getWebView(context);
		web.setWebChromeClient(new JSClient(context));
		web.setWebViewClient(new JSClient2(context) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ready = true;
				while (!pending.isEmpty())
					view.loadUrl(pending.remove(0));
			}
		});
		if (context.isWeb())
			loadUrl(context.getWebStartPage());
		else
			loadLibrary(context.getNameSpace() + "." + context.getControllerName());
	}

	/** "save" becomes "save()", so the container passes it to $router.eval. */
	public static String getMethodName(String name) {
		return name.indexOf('(') > 0 ? name : name + "()";
	}

	/** Runs a script method for a control outside the binder tree, with params as event args. */
	public static void execJsMethod(String method, View sender, JSONObject params) {
		UMActivity a = (UMActivity) sender.getContext();
		UMEventArgs args = new UMEventArgs(a);
		Iterator<String> it = params.keys();
		while (it.hasNext()) {
			String k = it.next();
			args.put(k, params.optString(k));
		}
		a.run(method, args, sender);
	}

	public void execjs(final String url) {
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				if (ready)
					web.loadUrl(url);
				else
					pending.add(url);
			}
		});
	}

	public void exec(String script) {
		execjs("javascript:" + script);
	}

	public void exec2(String action, String param) {
		execjs("javascript:" + action + "(" + param + ")");
	}

	/** Evaluates the script and hands its value to the page's onReturn, named by the script. */
	public void call(final String script) {
		final ReceivedReturn ret = new ReceivedReturn(ctx);
		web.evaluateJavascript(script, new ValueCallback<String>() {
			public void onReceiveValue(String value) {
				ret.get(script, value == null ? "undefined" : value);
			}
		});
	}

	public View getView() {
		return web;
	}

	/** Loads the script runtime and the controller script "js/<id>.js" from the assets. */
	public void loadLibrary(String id) {
		ready = false;
		web.loadDataWithBaseURL(ASSET, "<html><head><script src=\"js/um.js\"></script><script src=\"js/" + id
				+ ".js\"></script></head><body></body></html>", "text/html", "utf-8", null);
	}

	public void loadUrl(String key) {
		ready = false;
		web.loadUrl(key.indexOf(':') > 0 ? key : ASSET + key);
	}

	public void query(String url) {
		execjs(url);
	}

	public void destroy() {
		JSCorePool.getInstance().removeWebView(web);
		web.destroy();
	}
}
