package com.solrotec.mbyy.http.request;

public class RequestSignFlag extends BaseRequest {

	public String buildRequest() {
		return build("SignFlag");
	}
}
