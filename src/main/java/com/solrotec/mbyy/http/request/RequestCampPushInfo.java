package com.solrotec.mbyy.http.request;

public class RequestCampPushInfo extends BaseRequest {
	private String uid = "";
	private int type;
	private String clientid = "";

	public String buildRequest() {
		return build("GetPushInfo", "uid", uid, "type", type, "clientid", clientid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setClientId(String clientid) {
		this.clientid = clientid;
	}
}
