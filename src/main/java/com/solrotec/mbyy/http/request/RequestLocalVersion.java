package com.solrotec.mbyy.http.request;

public class RequestLocalVersion extends BaseRequest {
	private String uid = "";
	private String version = "";

	public String buildRequest() {
		return build("LocalVersion", "uid", uid, "version", version);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
