package com.galnovex.uap.um.runtime;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.log.ULog;

import java.lang.reflect.Method;

public class RTHelper {
	/**
	 * enterService and exitService only write a log line, tagged [start] or [end] plus class and
	 * action.
	 */
	public static void enterService(Class cls, String actionName,UMEventArgs args) {
		ULog.logService("[start]" + cls.getName() + "." + actionName , args);
	}

	/**
	 * Runs the callback on the same activity with new args that carry only the activity. A missing
	 * or empty callback does nothing.
	 */
	public static void execCallBack(UMEventArgs args) {
		if (args.containkey("callback")) {
			String callback = args.getString("callback", "");
			if (!Common.isEmpty(callback))
				args.getUMActivity().run(callback,
						new UMEventArgs(args.getUMActivity()));
		}
	}
	public static void execCallBack(UMActivity activity,String callback) {
			if (!Common.isEmpty(callback))
				activity.run(callback,
						new UMEventArgs(activity));
	}
	public static void execCallBack(UMActivity activity,String callback,UMEventArgs callbackArgs) {
		if (!Common.isEmpty(callback))
			activity.run(callback,
					callbackArgs);
	}
	public static void exitService(Class cls, String actionName, UMEventArgs args) {
		ULog.logService("[end]" + cls.getName() + "." + actionName, args);
	}

	/**
	 * Runs an after-action of a device result: "Service.method" as the runtime service with args
	 * moved to target, anything else as an action or script of ctx.
	 */
	public static String invoke(String action, UMEventArgs args, UMActivity ctx, UMActivity target) {
		if (action.matches("\\w+\\.\\w+")) {
			args.setUMActivity(target);
			return runService(action, args);
		}
		ctx.run(action, args);
		return "VOID";
	}

	/**
	 * action must be Service.method, e.g. "UMCalendar.getToToday" calls static
	 * getToToday(UMEventArgs) in this package. Without a dot, substring throws before the try.
	 */
	public static String runService(String action, UMEventArgs args) {
		ULog.logService(action, args);
		int idx = action.indexOf('.');
		String service = action.substring(0, idx);
		String method = action.substring(idx + 1);
		String result = null;
		try {
			Class runtimeclz = Class.forName("com.galnovex.uap.um.runtime."+service);
			Method clzMethod = runtimeclz.getMethod(method, UMEventArgs.class);
			// The class is passed as the receiver, so only static methods succeed. Other failures
			// are caught.
			Object oresult = clzMethod.invoke(runtimeclz, args);
			if(oresult!=null){
				result = oresult.toString();
			}
		}catch(Exception ex){ 
			ex.printStackTrace();
		}
		// A failure, a null result or a void method all give "VOID".
		if (result != null)
			return result;
		return "VOID";
	}

}
