package com.solrotec.mbyy.http.request;

public class RequestGetPremise extends BaseRequest {
	private String uid = "";
	private String loginuid = "";

	public String buildRequest() {
		return build("GetPremise", "uid", uid, "loginuid", loginuid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setLoginUid(String loginuid) {
		this.loginuid = loginuid;
	}
}
