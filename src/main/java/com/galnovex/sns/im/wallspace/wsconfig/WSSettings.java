package com.galnovex.sns.im.wallspace.wsconfig;

import com.galnovex.sns.im.core.YYIMChat;

/** The wall space's app and enterprise keys: those of the IM settings. */
public class WSSettings {
	private static final WSSettings INSTANCE = new WSSettings();

	public static WSSettings getInstance() {
		return INSTANCE;
	}

	public String getAppKey() {
		return YYIMChat.getInstance().getYMSettings().getAppKey();
	}

	public String getEtpKey() {
		return YYIMChat.getInstance().getYMSettings().getEtpKey();
	}
}
