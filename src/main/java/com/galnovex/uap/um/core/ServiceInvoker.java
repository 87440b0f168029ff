/*
 * Calls a native service method by name for scripts: the JSON parameter text is flattened into
 * UMEventArgs, the dotted name is split into class and method, and the method is found and invoked
 * by reflection. Failures come back as message strings.
 */
package com.galnovex.uap.um.core;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.log.ULog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceInvoker {

	public static String run(UMActivity ctx, String name, String param) {
		if (ctx != null) {
			UMEventArgs e = new UMEventArgs(ctx);
			JSONObject obj;
			try {
				// Unparseable parameter text yields an empty argument set instead of an error.
				obj = new JSONObject(param);
			} catch (JSONException ex) {
				obj = new JSONObject();
			}
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Values are copied as strings through optString, so a nested object arrives as
				// its JSON text.
				e.put(key, obj.optString(key));
			}
			return run(name, e);
		} else {
			return "error - ctx is null";
		}
	}

	private static String run(String name, UMEventArgs e) {
		ULog.logService(name, e);

		String[] arr = name.split("\\.");
		String action, service;
		// For example "Svc.open" maps to class com.galnovex.uap.um.runtime.Svc and method open,
		// while "a.b.C.run" maps to class a.b.C and method run. A name with no dot throws an Error
		// instead of returning a message.
		switch (arr.length) {
		case 0:
		case 1:
			throw new Error("服务名称格式异常 - " + name);
		case 2:
			action = arr[1];
			service = "com.galnovex.uap.um.runtime." + arr[0];
			break;
		default:
			action = arr[arr.length - 1];
			service = name.substring(0, name.length() - action.length() - 1);
		}
		String ret = "";
		try {
			Class<?> c = Class.forName(service);
			Method m = c.getMethod(action, new Class[] { UMEventArgs.class });
			// The method is called with the Class object as receiver, which works for static
			// methods, where the receiver is ignored.
			Object oRet = m.invoke(c, e);
			if (oRet == null) {
			    ret = "";
			} else
			    ret = oRet.toString();
		} catch (InvocationTargetException ex) {
			ret = name + " 执行异常!\n" + ex.getMessage();
		} catch (Exception ex) {
			ret = "没有找到方法 - " + name + "\n" + ex.getMessage();
		}
		return ret;
	}
}
