package com.solrotec.mbyy.http.request;

public class RequestGetInformation extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("GetInformation", "uid", uid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}
}
