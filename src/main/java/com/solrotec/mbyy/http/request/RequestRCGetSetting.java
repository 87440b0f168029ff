package com.solrotec.mbyy.http.request;

public class RequestRCGetSetting extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("RCGetSetting", "uid", uid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}
}
