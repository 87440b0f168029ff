package com.solrotec.mbyy.http.request;

public class RequestRCGetSchedule extends BaseRequest {
	private String uid = "";
	private String observeruid = "";
	private String scheduleID = "";

	public String buildRequest() {
		return build("RCGetSchedule", "uid", uid, "observeruid", observeruid, "scheduleID", scheduleID);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setObserverUid(String observeruid) {
		this.observeruid = observeruid;
	}

	public void setScheduleId(String scheduleID) {
		this.scheduleID = scheduleID;
	}
}
