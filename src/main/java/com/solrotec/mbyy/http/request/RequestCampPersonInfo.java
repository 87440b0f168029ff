package com.solrotec.mbyy.http.request;

public class RequestCampPersonInfo extends BaseRequest {
	private String uid = "";

	public String buildRequest() {
		return build("TodoList", "uid", uid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}
}
