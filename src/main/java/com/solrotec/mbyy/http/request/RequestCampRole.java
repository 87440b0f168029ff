package com.solrotec.mbyy.http.request;

public class RequestCampRole extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("GetRole", "uid", uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
