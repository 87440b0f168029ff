package com.solrotec.mbyy.http.request;

public class RequestRCGetDaily extends BaseRequest {
	private String uid = "";
	private String observeruid = "";
	private String date = "";

	public String buildRequest() {
		return build("RCGetDaily", "uid", uid, "observeruid", observeruid, "date", date);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setObserverUid(String observeruid) {
		this.observeruid = observeruid;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
