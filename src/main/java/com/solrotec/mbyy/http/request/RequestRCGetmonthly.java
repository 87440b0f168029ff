package com.solrotec.mbyy.http.request;

public class RequestRCGetmonthly extends BaseRequest {

	public String buildRequest() {
		return build("RCGetmonthly");
	}
}
