package com.solrotec.mbyy.http.request;

public class RequestRCGuideSchedule extends BaseRequest {
	private String uid = "";
	private String scheduleID = "";
	private int status;
	private int type;

	public String buildRequest() {
		return build("RCGuideSchedule", "uid", uid, "scheduleID", scheduleID, "status", status, "type", type);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setScheduleId(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}
