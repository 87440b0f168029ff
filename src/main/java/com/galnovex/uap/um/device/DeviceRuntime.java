/*
 * Collects carrier, app, device and subscriber details into string-keyed maps. The constructor
 * stores the context and TelephonyManager in static fields that getAppConfigData, getAppData,
 * getUserData and getDeviceId read, so an instance must be built before those are called.
 * getDeviceData instead takes its own context and caches its map in a static field.
 */
package com.galnovex.uap.um.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取设备信息
 */
class DeviceRuntime {
	private static Context mContext;
	private static TelephonyManager tm = null;

	public DeviceRuntime(Context co) {
		mContext = co;
		// Building a second instance replaces the static context and manager for every caller.
		tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取运营商信息
	 * @return Map
	 */
	public static Map<String,Object> getAppConfigData(){
		Map<String,Object> data = new HashMap<String, Object>();
		data.put("NetWorkCountryIso", tm.getNetworkCountryIso());
		data.put("NetworkOperatorName",tm.getNetworkOperatorName());
		// Stored as the int network-type code, not as a name.
		data.put("NetworkType", tm.getNetworkType());
		data.put("SIMCountryIso", tm.getSimCountryIso());
		data.put("SIMOperatorName", tm.getSimOperatorName());
		data.put("SDK", Build.VERSION.SDK);
		return data;
	}

	/**
	 * 获取APP信息
	 * @return Map
	 */
	public static Map<String,Object> getAppData(){
		Map<String,Object> data = new HashMap<String, Object>();
		try {
			String pkName = mContext.getPackageName();
			// Package info is looked up twice; AppName holds versionName and AppVersion holds the
			// integer versionCode.
			String appName = mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
			int versionCode = mContext.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			data.put("PackageName", pkName);
			data.put("AppName", appName);
			data.put("AppVersion", versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// Both lookups run before any put, so on failure the returned map is empty.
			e.printStackTrace();
		}
		return data;
	}
	private static Map<String,Object> deviceData = null;
	/**
	 * 获取设备信息
	 * @param context
	 * @return Map
	 */
	public static Map<String, Object> getDeviceData(Context context) {
		// Built once; later calls return the same map whatever context is passed, and changes made
		// by callers persist.
		if(deviceData == null){
			// This local manager shadows the static one, so getDeviceData works even if the
			// constructor never ran.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceData = new HashMap<String, Object>();
			String model = Build.MODEL;
			deviceData.put("Model", model);
			String Version = Build.VERSION.RELEASE;
			deviceData.put("Version", Version);
			String device = tm.getDeviceId();
			deviceData.put("Device", device);
			int phoneType = tm.getPhoneType();
			deviceData.put("PhoneType", phoneType);
		}
		return deviceData;
	}

	public static Map<String, Object> getUserData() {
		Map<String, Object> user = new HashMap<String, Object>();
		String subId = tm.getSubscriberId();
		user.put("usercode", subId);
		return user;

	}

	public String getDeviceId(){
		return tm.getDeviceId();
	}

}
