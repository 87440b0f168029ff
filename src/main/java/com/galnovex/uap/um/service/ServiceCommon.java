/*
 * Holds shared key names for passing context and device info, plus a null-or-empty string test.
 */
package com.galnovex.uap.um.service;

public class ServiceCommon {

	// 传递应用上下文
	public static final String APP_CONTEXT = "appcontext";
	// 传递插件唯一标识
	public static final String SERVICE_ID = "serviceid";
	// 传递插件的上下文
	public static final String SERVICE_CONTEXT = "servicecontext";
	// 传递终端信息
	public final static String DEVICE_INFO = "deviceinfo";

	/**
	 * 像素转换方法
	 */
	public static int getDp(double size) {
		// Truncates toward zero, so 10 gives 15 and 3 gives 4.
		return (int) (1.5 * size);
	}

	/**
	 * 判断是否空字符串
	 */
	public static boolean isEmpty(String str) {
		if (str == null || str.equals(""))
			return true;
		return false;
	}

}
