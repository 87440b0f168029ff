package com.solrotec.mbyy.http.request;

public class RequestGetStore extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("GetStore", "uid", uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
