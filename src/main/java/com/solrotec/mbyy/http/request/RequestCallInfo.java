package com.solrotec.mbyy.http.request;

public class RequestCallInfo extends BaseRequest {

	public String buildRequest() {
		return build("CallInfo");
	}
}
