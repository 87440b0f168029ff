package com.galnovex.sns.im.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovex.sns.im.core.YYIMChat;

/**
 * The SDK's settings store: one SharedPreferences file of the application context.
 */
public class YYIMPreferenceConfig {
	private static final String NAME = "yyim_config";
	private static final YYIMPreferenceConfig INSTANCE = new YYIMPreferenceConfig();

	public static YYIMPreferenceConfig getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		return YYIMChat.getInstance().getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String def) {
		return prefs().getString(key, def);
	}

	public void setString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public void remove(String key) {
		prefs().edit().remove(key).commit();
	}
}
