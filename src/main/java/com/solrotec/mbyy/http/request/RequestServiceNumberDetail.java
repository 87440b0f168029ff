package com.solrotec.mbyy.http.request;

public class RequestServiceNumberDetail extends BaseRequest {
	private String publicaccountId = "";

	public String buildRequest() {
		return build("ServiceNumberDetail", "publicaccountId", publicaccountId);
	}

	public void setServiceId(String publicaccountId) {
		this.publicaccountId = publicaccountId;
	}

	public void setServiceNumberId(String publicaccountId) {
		this.publicaccountId = publicaccountId;
	}
}
