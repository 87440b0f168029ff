/*
 * Static wrappers over android.util.Log, each writing under a fixed tag for its area: actions,
 * data binding, the JS engine, lifecycle, HTTP traffic and service calls. isLogable always returns
 * true, so logService always logs, and the other methods do not consult it. test and time log at
 * warning level under a tag the caller chooses.
 */
package com.galnovex.uap.um.log;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.core.UMActivity;

public class ULog {

	private final static String action = "UAP_MOBILE_ACTION";
	private final static String bindTag = "UAP_MOBILE_BIND";
	private final static String jsEngineTag = "UAP_MOBILE_JS_ENGINE";
	private final static String jsdebug = "UAP_MOBILE_JS_DEBUG";
	private final static String liftCycleTag = "UAP_MOBILE_LIFT_CYCLE";
	private final static String request = "UAP_MOBILE_HTTP_REQUEST";
	private final static String response = "UAP_MOBILE_HTTP_RESPONSE";
	private final static String service = "UAP_MOBILE_SERVICE";

	public static boolean isLogable() {
		return true;
	}

	/**
	 * Describes the sender as its class simple name and view id, for example "Button[2131]". A
	 * null sender gives an empty string.
	 */
	public static void logAction(String actionName, View sender, UMEventArgs e) {
		String view = "";
		if (sender != null) {
			view = sender.getClass().getSimpleName() + "[" + sender.getId()
					+ "]";
		}
		logAction(actionName, view, e);
	}

	public static void logAction(String actionName, String sender,
			UMEventArgs args) {
		// The sender text is joined to "call action" with no space in between.
		Log.i(action, sender + "call action : " + actionName);
		// args must be non-null. A missing activity prints an empty name directly before the args
		// text.
		UMActivity context = args.getUMActivity();
		Log.i(action, "args : "
				+ (context == null ? "" : context.getClass().getSimpleName())
				+ args.toString());
	}

	public static void logBinder(IBinder binder) {
		View view = binder.getControl();
		// A binder without a control is logged as invalid rather than dereferenced.
		if (view == null) {
			Log.i(bindTag, "invaild binder , binder.control is null");
		} else {
			Log.i(bindTag, view.getClass().getSimpleName() + " bind to "
					+ binder.getBindInfo());
		}
	}

	public static void logJS(String js) {
		Log.i(jsEngineTag, js);
	}

	public static void logJSDebug(String js) {
		Log.d(jsdebug, js);
	}

	/**
	 * Same tag as logJS, but at verbose level.
	 */
	public static void logJS_D(String js) {
		Log.v(jsEngineTag, js);
	}

	public static void logLC(String fromMethod, UMActivity window) {
		Log.i(liftCycleTag, (window == null ? "" : window.getClass()
				.getSimpleName())
				+ " : " + fromMethod);
	}

	public static void logRequest(String url) {
		Log.i(request, url);
	}

	public static void logResponse(String response) {
		Log.i(ULog.response, response);
	}
	
	public static void logService(String serviceName,UMEventArgs args){
		if(isLogable()){
			Log.i(service, "call service : " + serviceName);
			UMActivity context = args.getUMActivity();
			Log.i(service, "args : "
					+ (context == null ? "" : context.getClass().getSimpleName())
					+ args.toString());
			// Each key is printed with its value read as a string.
			for(String key:args.keySet()){
				Log.i(service, key +" : "
						+ args.getString(key));
			}
			
		}
	}

	public static void test(String tag, String content) {
		android.util.Log.w(tag, content);
	}

	/**
	 * time must be an earlier System.currentTimeMillis value, and the logged figure is the elapsed
	 * milliseconds. For example, a start of 1000 with a current time of 1250 logs "end at 250".
	 * fromMethod serves as the tag.
	 */
	public static void time(String fromMethod, long time) {

		android.util.Log.w(fromMethod, "end at " + (System.currentTimeMillis() - time));
	}
}
