package com.solrotec.mbyy.http.request;

public class RequestPersonDetail extends BaseRequest {
	private String uid = "";
	private String loginid = "";

	public String buildRequest() {
		return build("PersonDetail", "uid", uid, "loginid", loginid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setLoginId(String loginid) {
		this.loginid = loginid;
	}
}
