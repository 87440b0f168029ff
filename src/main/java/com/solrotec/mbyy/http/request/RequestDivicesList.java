package com.solrotec.mbyy.http.request;

public class RequestDivicesList extends BaseRequest {

	public String buildRequest() {
		return build("DevicesList");
	}
}
