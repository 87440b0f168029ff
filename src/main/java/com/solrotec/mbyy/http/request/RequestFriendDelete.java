package com.solrotec.mbyy.http.request;

public class RequestFriendDelete extends BaseRequest {

	public String buildRequest() {
		return build("FriendDelete");
	}
}
