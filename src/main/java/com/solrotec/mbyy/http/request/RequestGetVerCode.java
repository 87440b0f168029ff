package com.solrotec.mbyy.http.request;

public class RequestGetVerCode extends BaseRequest {

	public String buildRequest() {
		return build("GetVerCode");
	}
}
