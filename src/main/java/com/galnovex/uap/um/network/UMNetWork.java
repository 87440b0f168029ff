/*
 * Answers two connectivity questions from the Android ConnectivityManager: whether any network is
 * connected, and whether mobile or Wi-Fi is active. Both methods are static and keep no state,
 * needing only a Context to fetch the system service.
 */
package com.galnovex.uap.um.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UMNetWork {

	/**
	 * 枚举网络状态
	 */
	public enum HttpStatus {
		UNKNOWN, MOBILE, WIFI
	}

	/**
           * 判断网络是否连接
           * 
  
	 */ 
	public static boolean getIsConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE); 
		if (cm == null) { 
			Log.i("NetWorkState", "Unavailabel"); 
			return false; 
		} else {
			// Scans every network the manager reports and returns true at the first one in the
			// CONNECTED state. A null array, or no connected entry, falls through to false.
			NetworkInfo[] info = cm.getAllNetworkInfo(); 
			if (info != null) { 
				for (int i = 0; i < info.length; i++) { 
					if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
						Log.i("NetWorkState", "Availabel"); 
						return true; 
					} 
				} 
			} 
		} 
		return false; 
	}

	public static HttpStatus getNetType(Context context){
		// Stays UNKNOWN when neither type is connected or connecting, including when the manager
		// returns no info for a type.
		HttpStatus status = HttpStatus.UNKNOWN;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info0 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo info1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state0 = info0 == null ? null : info0.getState();//手机网络
		NetworkInfo.State state1 = info1 == null ? null : info1.getState();//wifi网络
		// CONNECTING counts as active here, unlike in getIsConnect, which accepts only CONNECTED.
		if (state0 == NetworkInfo.State.CONNECTED || state0 == NetworkInfo.State.CONNECTING) {//判断是否在手机网络中
			status = HttpStatus.MOBILE;
		}

		// Wi-Fi is checked after mobile, so when both are connected or connecting the result is
		// WIFI.
		if (state1 == NetworkInfo.State.CONNECTED || state1 == NetworkInfo.State.CONNECTING) {//判断是否在wifi网络中
			status = HttpStatus.WIFI;
		}

		return status;
	}

}
