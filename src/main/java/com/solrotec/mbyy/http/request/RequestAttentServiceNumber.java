package com.solrotec.mbyy.http.request;

public class RequestAttentServiceNumber extends BaseRequest {
	private String method = "SubscribePublicAccount";
	private String uid = "";
	private String publicaccountId = "";

	public String buildRequest() {
		return build(method, "uid", uid, "publicaccountId", publicaccountId);
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setPubNumberId(String publicaccountId) {
		this.publicaccountId = publicaccountId;
	}

	public void setServiceNumberId(String publicaccountId) {
		this.publicaccountId = publicaccountId;
	}
}
