package com.solrotec.mbyy.http.request;

public class RequestRemoveGroupMember extends BaseRequest {

	public String buildRequest() {
		return build("removeGroupMember");
	}
}
