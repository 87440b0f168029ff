package com.solrotec.mbyy.http.request;

public class RequestCampDinnerCheckin extends BaseRequest {
	private String uid = "";
	private String actid = "";
	private String time = "";

	public String buildRequest() {
		return build("DinnerCheckin", "uid", uid, "actid", actid, "time", time);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setActivityId(String actid) {
		this.actid = actid;
	}

	public void setCheckinTime(String time) {
		this.time = time;
	}
}
