package com.solrotec.mbyy.http.request;

public class RequestNewsService extends BaseRequest {
	private String uid = "";
	private String mode = "";
	private String type = "";

	public String buildRequest() {
		return build("NewsService", "uid", uid, "mode", mode, "type", type);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setType(String type) {
		this.type = type;
	}
}
