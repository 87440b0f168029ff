package com.solrotec.mbyy.http.request;

public class RequestSignDelete extends BaseRequest {
	private String uid = "";
	private String regidterID = "";

	public String buildRequest() {
		return build("SignDelete", "uid", uid, "regidterID", regidterID);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSignId(String regidterID) {
		this.regidterID = regidterID;
	}
}
