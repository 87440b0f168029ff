package com.solrotec.mbyy.http.request;

public class RequestBindDevice extends BaseRequest {
	private String authcode = "";
	private String deviceGUID = "";

	public String buildRequest() {
		return build("BindDevice", "authcode", authcode, "deviceGUID", deviceGUID);
	}

	public void setAuthCode(String authcode) {
		this.authcode = authcode;
	}

	public void setDeviceId(String deviceGUID) {
		this.deviceGUID = deviceGUID;
	}
}
