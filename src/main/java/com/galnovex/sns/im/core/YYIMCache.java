package com.galnovex.sns.im.core;

import com.galnovex.sns.im.entity.YYUser;

/** The logged-in user's card, once loaded. */
public class YYIMCache {
	private static final YYIMCache INSTANCE = new YYIMCache();
	private volatile YYUser currentUser;

	public static YYIMCache getInstance() {
		return INSTANCE;
	}

	public YYUser getCurrentUser() {
		YYUser u = currentUser;
		return u != null && u.getId() != null && u.getId().equals(YYIMSessionManager.getInstance().getUserId()) ? u : null;
	}

	void setCurrentUser(YYUser user) {
		currentUser = user;
	}
}
