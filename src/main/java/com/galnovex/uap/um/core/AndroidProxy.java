package com.galnovex.uap.um.core;

/**
 * Native side of the script bridge: runs a script's call ("UMDevice.getDeviceInfo", JSON params)
 * as the runtime service method of that name.
 */
public class AndroidProxy {
	public static String invoke(UMActivity ctx, JsInvokeObject data) {
		return ServiceInvoker.run(ctx, data.method, data.value);
	}
}
