package com.solrotec.mbyy.http.request;

public class RequestSignAddress extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("SignAddress", "uid", uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
