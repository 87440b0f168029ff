package com.solrotec.mbyy.http.request;

public class RequestGetAppIcon extends BaseRequest {
	private String uid = "";
	private String version = "";
	private String deviceinfo = "";

	public String buildRequest() {
		return build("GetAppIcon", "uid", uid, "version", version, "deviceinfo", deviceinfo);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDeviceInfo(String deviceinfo) {
		this.deviceinfo = deviceinfo;
	}
}
