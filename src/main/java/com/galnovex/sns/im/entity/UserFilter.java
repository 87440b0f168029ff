package com.galnovex.sns.im.entity;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;

import java.util.Arrays;

/** Which vCard fields the user card shows: all but those listed under HIDDEN_USER_FIELDS. */
public class UserFilter {
	private static final UserFilter INSTANCE = new UserFilter();

	public static UserFilter getInstance() {
		return INSTANCE;
	}

	public boolean isAllowShowFeild(String field) {
		return !Arrays.asList(YYIMPreferenceConfig.getInstance().getString("HIDDEN_USER_FIELDS", "").split(",")).contains(field);
	}
}
