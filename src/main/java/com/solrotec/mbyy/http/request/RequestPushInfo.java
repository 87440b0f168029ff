package com.solrotec.mbyy.http.request;

public class RequestPushInfo extends BaseRequest {
	private String uid = "";
	private int type;
	private String deviceGUID = "";
	private String screentype = "";

	public String buildRequest() {
		return build("GetPushInfo", "uid", uid, "type", type, "deviceGUID", deviceGUID, "screentype", screentype);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDeviceId(String deviceGUID) {
		this.deviceGUID = deviceGUID;
	}

	public void setScreenType(String screentype) {
		this.screentype = screentype;
	}

	public void setScreenType(int screentype) {
		setScreenType(String.valueOf(screentype));
	}
}
