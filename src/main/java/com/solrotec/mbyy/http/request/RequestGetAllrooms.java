package com.solrotec.mbyy.http.request;

public class RequestGetAllrooms extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("GetAllrooms", "uid", uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
