// Stand-in for Umeng analytics' MobclickAgent: events, pages and sessions are counted and logged on the device, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	static final Map<String, Integer> events = new HashMap<String, Integer>();
	private static final Map<String, Long> pages = new HashMap<String, Long>();
	private static long sessionStart;

	public static synchronized void onEvent(Context context, String eventId) {
		Integer n = events.get(eventId);
		events.put(eventId, n == null ? 1 : n + 1);
		Log.d(TAG, "event " + eventId + " #" + events.get(eventId));
	}

	public static synchronized void onPageStart(String page) {
		pages.put(page, System.currentTimeMillis());
	}

	public static synchronized void onPageEnd(String page) {
		Long start = pages.remove(page);
		if (start != null) Log.d(TAG, "page " + page + " " + (System.currentTimeMillis() - start) + "ms");
	}

	public static synchronized void onResume(Context context) {
		sessionStart = System.currentTimeMillis();
	}

	public static synchronized void onPause(Context context) {
		if (sessionStart > 0) Log.d(TAG, "session " + context.getClass().getSimpleName() + " " + (System.currentTimeMillis() - sessionStart) + "ms");
		sessionStart = 0;
	}
}
