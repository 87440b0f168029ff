package com.galnovex.sns.im.core;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;

import java.util.Arrays;

/**
 * SDK settings, read from YYIMPreferenceConfig (the keys ProSettingActivity writes) with their
 * defaults. A URL without a port is sent to getServletPort (https: getSSLShortServletPort).
 */
public class YYIMSettings {
	private static final String HOST = "http://s1.chat.example";

	private static String get(String key, String def) {
		return YYIMPreferenceConfig.getInstance().getString(key, def);
	}

	public String getImServer() {
		return get("IM_SERVER", "s1.chat.example");
	}

	public String getAppKey() {
		return get("APP_KEY", "udn");
	}

	public String getEtpKey() {
		return get("ETP_KEY", "example");
	}

	public String getFileServer() {
		return get("FILE_SERVER", HOST + "/sysadmin/rest/resource");
	}

	public String getMessageVersionServer() {
		return get("MESSAGE_VERSION_SERVER", HOST + "/sysadmin/rest/version");
	}

	public String getGroupMessageVersionServer() {
		return get("GROUP_MESSAGE_VERSION_SERVER", HOST + "/sysadmin/rest/version/muc");
	}

	public String getModifyPasswordServlet() {
		return get("MODIFY_PASSWORD_SERVLET", HOST + "/sysadmin/rest/user");
	}

	public String getConferenceUrl() {
		return get("CONFERENCE_URL", HOST + "/conference/start");
	}

	public String getIMConferenceUrl() {
		return get("IM_CONFERENCE_URL", HOST + "/sysadmin/rest/conference");
	}

	public String getAccountIdentify() {
		return get("ACCOUNT_IDENTIFY", "");
	}

	public String getAppkeyTemp() {
		return get("APPKEY_TEMP", "");
	}

	public long getMessageVersion() {
		return Long.parseLong(get("MESSAGE_VERSION", "0"));
	}

	public void setMessageVersion(long version) {
		YYIMPreferenceConfig.getInstance().setString("MESSAGE_VERSION", String.valueOf(version));
	}

	public int getServletPort() {
		return Integer.parseInt(get("SERVLET_PORT", "9999"));
	}

	public int getSSLShortServletPort() {
		return Integer.parseInt(get("SSL_SERVLET_PORT", "443"));
	}

	/** Size in bytes above which a message's resource counts as over the SMS delivery limit. */
	public long getDeliveryBySMSLimit() {
		return Long.parseLong(get("DELIVERY_BY_SMS_LIMIT", String.valueOf(Long.MAX_VALUE)));
	}

	public boolean isOriginalImg() {
		return Boolean.parseBoolean(get("ORIGINAL_IMG", "false"));
	}

	public boolean isNewmsgPreview() {
		return Boolean.parseBoolean(get("NEWMSG_PREVIEW", "true"));
	}

	/** The public cloud disk's managers: a comma-separated list of user ids. */
	public boolean isCloudDiskPublicManager(String userId) {
		return userId != null && Arrays.asList(get("CLOUD_DISK_PUB_MANAGERS", "").split(",")).contains(userId);
	}
}
