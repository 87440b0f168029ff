package com.solrotec.mbyy.http.request;

public class RequestGetAllApp extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("GetAllApp", "uid", uid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}
}
