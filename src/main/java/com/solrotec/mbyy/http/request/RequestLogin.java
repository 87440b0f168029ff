package com.solrotec.mbyy.http.request;

public class RequestLogin extends BaseRequest {
	private String username = "";
	private String password = "";
	private String deviceGUID = "";
	private String deviceName = "";
	private String model = "";
	private String sdk = "";
	private String sdkversion = "";
	private String systeminfo = "";
	private String version = "";

	public String buildRequest() {
		return build("Login", "username", username, "password", password, "deviceGUID", deviceGUID,
				"deviceName", deviceName, "model", model, "sdk", sdk, "sdkversion", sdkversion, "systeminfo", systeminfo,
				"version", version);
	}

	public void setUserName(String username) {
		this.username = username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDeviceId(String deviceGUID) {
		this.deviceGUID = deviceGUID;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public void setSdkVersion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public void setSystemInfo(String systeminfo) {
		this.systeminfo = systeminfo;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
