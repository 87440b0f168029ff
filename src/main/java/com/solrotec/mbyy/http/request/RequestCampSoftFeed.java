package com.solrotec.mbyy.http.request;

public class RequestCampSoftFeed extends BaseRequest {
	private String uid = "";
	private String feedback = "";

	public String buildRequest() {
		return build("Softfeed", "uid", uid, "feedback", feedback);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setContent(String feedback) {
		this.feedback = feedback;
	}
}
