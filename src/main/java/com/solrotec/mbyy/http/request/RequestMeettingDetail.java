package com.solrotec.mbyy.http.request;

public class RequestMeettingDetail extends BaseRequest {
	private String uid = "";
	private String metid = "";

	public String buildRequest() {
		return build("MeetingDetail", "uid", uid, "metid", metid);
	}

	public void setLoginUid(String uid) {
		this.uid = uid;
	}

	public void setMeetingId(String metid) {
		this.metid = metid;
	}
}
