package com.solrotec.mbyy.http.request;

public class RequestSignShare extends BaseRequest {
	private String uid = "";
	private String regidterID = "";
	private String latitude = "";

	public String buildRequest() {
		return build("SignShare", "uid", uid, "regidterID", regidterID, "Latitude", latitude);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSignId(String regidterID) {
		this.regidterID = regidterID;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
