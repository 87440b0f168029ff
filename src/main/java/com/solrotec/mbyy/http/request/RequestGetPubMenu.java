package com.solrotec.mbyy.http.request;

public class RequestGetPubMenu extends BaseRequest {

	public String buildRequest() {
		return build("GetPubMenu");
	}
}
