/*
 * Holds language, sequence, server URL, token, device id and an enabled flag in memory on one
 * shared instance. Nothing here persists them. Until set, the strings are null, sequence is 0 and
 * enabled is false.
 */
package com.solrotec.mbyy.account;

public class AppConfig {
	private static AppConfig instance = null;
	private String language;
	private int sequence;
	private String serverUrl;
	private String token;
	private String deviceId;
	private boolean enabled;

	public static AppConfig getInstance() {
		// The instance is created on the first call, and later calls return that same object.
		if (instance == null)
			instance = new AppConfig();
		return instance;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setServerUrl(String url) {
		this.serverUrl = url;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getServerUrl() {
		return this.serverUrl;
	}

	public void setDeviceId(String id) {
		this.deviceId = id;
	}

	public String getToken() {
		return this.token;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
}
