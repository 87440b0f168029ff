package com.galnovex.uap.um.runtime;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.service.ServiceCallback;
import com.galnovex.uap.um.service.ServiceCommon;
import com.galnovex.uap.um.service.ServiceRuntime;
import com.galnovex.uap.um.service.UMDefaultService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server calls of a page, posted to the UM server (HOST/PORT of "umservice_configure") as the form
 * fields "tp" and "data"; data holds serviceid, appcontext, servicecontext (the args and the page
 * context) and deviceinfo. The answer goes to a ServiceCallback passed in the args, else to the
 * service package's class named by the serviceid ("umLoginService": UMLoginService), else to
 * UMDefaultService: the result goes into the page context by "contextmapping", then "callback" runs.
 */
public class UMService {
	private static final String URL = "umserver/core";
	private static final String ACTION_SERVICE = "umCommonService";

	/** Runs action "action" of the server controller "viewid". */
	public static String callAction(UMEventArgs args) {
		args.check("viewid");
		args.check("action");
		return call(args, args.getString("serviceid", ACTION_SERVICE), args.get("callback_object"));
	}

	/** Runs the server service "serviceid" with the args as its parameters. */
	public static String callService(UMEventArgs args) {
		args.check(ServiceCommon.SERVICE_ID);
		return call(args, args.getString(ServiceCommon.SERVICE_ID), args.get("callback_object"));
	}

	/** callAction whose callback object comes under "callback". */
	public static String post(UMEventArgs args) {
		Object cb = args.get("callback");
		if (cb instanceof ServiceCallback)
			args.remove("callback");
		args.check("viewid");
		args.check("action");
		return call(args, args.getString("serviceid", ACTION_SERVICE), cb);
	}

	private static String call(UMEventArgs args, String serviceid, Object cb) {
		UMActivity activity = args.getUMActivity();
		JSONObject data = new JSONObject();
		JSONObject sc = new JSONObject();
		try {
			for (String key : args.keySet()) {
				Object v = args.get(key);
				if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof JSONObject
						|| v instanceof JSONArray)
					sc.put(key, v);
			}
			sc.put("context", new JSONObject(activity.getUMContext().toString()));
			ApplicationContext app = ApplicationContext.getCurrent(activity);
			JSONObject ac = new JSONObject();
			ac.put("appid", app.getApplicationID());
			ac.put("user", app.getUser());
			ac.put("userid", app.getUserId());
			ac.put("groupid", app.getGroupId());
			ac.put("token", app.getToken());
			ac.put("sessionid", app.getSessionID());
			data.put(ServiceCommon.SERVICE_ID, serviceid);
			data.put(ServiceCommon.APP_CONTEXT, ac);
			data.put(ServiceCommon.SERVICE_CONTEXT, sc);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Device info stays optional: a phone may refuse its id (SecurityException).
		try {
			data.put(ServiceCommon.DEVICE_INFO, UMDevice.getDeviceInfo(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ServiceCallback callback = cb instanceof ServiceCallback ? (ServiceCallback) cb : getCallback(serviceid, activity, args);
		return ServiceRuntime.callHttpRequest(activity, URL, data, args.getString("tp", ""),
				args.getBoolean("isSync", false), callback, args.getInt("timeout", 15) * 1000);
	}

	private static ServiceCallback getCallback(String serviceid, UMActivity activity, UMEventArgs args) {
		try {
			if (serviceid.toLowerCase().startsWith("um"))
				return (ServiceCallback) Class.forName("com.galnovex.uap.um.service.UM" + serviceid.substring(2))
						.getConstructor(UMActivity.class, UMEventArgs.class).newInstance(activity, args);
		} catch (Exception e) {
		}
		return new UMDefaultService(activity, args);
	}
}
