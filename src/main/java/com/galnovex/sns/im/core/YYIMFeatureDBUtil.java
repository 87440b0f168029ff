package com.galnovex.sns.im.core;

import android.net.Uri;

/** The Feature table: marks (gid) kept per message pid until the message is sent. */
public class YYIMFeatureDBUtil {
	static final Uri URI = YYIMDBHandler.getUri("Feature");

	/** Removes every mark; with notify the screens hear of it. */
	public static void removeAllFeature(boolean notify) {
		YYIMDBHandler.getInstance().delete(URI, null, null);
		if (notify)
			YYIMDBNotifier.getInstance().notifyMessageUpdate();
	}

	public static void removeFeature(String pid, String gid) {
		YYIMDBHandler.getInstance().delete(URI, "pid=? and gid=?", new String[] { pid, gid });
	}
}
