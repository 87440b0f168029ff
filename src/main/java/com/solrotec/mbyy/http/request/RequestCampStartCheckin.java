package com.solrotec.mbyy.http.request;

public class RequestCampStartCheckin extends BaseRequest {
	private String uid = "";
	private String actid = "";

	public String buildRequest() {
		return build("StartCheckin", "uid", uid, "actid", actid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setActivityId(String actid) {
		this.actid = actid;
	}
}
