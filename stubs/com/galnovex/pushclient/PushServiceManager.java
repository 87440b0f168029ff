// Stand-in for the push client's PushServiceManager: keeps the settings it is given; no push server is contacted.
package com.galnovex.pushclient;

import android.content.Context;
import android.util.Log;

public class PushServiceManager {
	static boolean debug;
	static String host;
	static int port;
	static Context context;
	static Class<?> notificationActivity;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void setAddress(String h, int p) {
		host = h;
		port = p;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		if (debug) Log.d("PushServiceManager", "registered for " + host + ":" + port + " (not connected)");
	}

	public static void setNotificationActivity(Class<?> cls) {
		notificationActivity = cls;
	}
}
