package com.solrotec.mbyy.http.request;

public class RequestDeleteDevice extends BaseRequest {
	private String deviceGUID = "";

	public String buildRequest() {
		return build("DeleteDevice", "deviceGUID", deviceGUID);
	}

	/** Empty: every device. */
	public void setDeviceId(String deviceGUID) {
		this.deviceGUID = deviceGUID;
	}
}
