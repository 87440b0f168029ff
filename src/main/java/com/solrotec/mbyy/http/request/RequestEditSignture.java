package com.solrotec.mbyy.http.request;

public class RequestEditSignture extends BaseRequest {
	private String signature = "";

	public String buildRequest() {
		return build("EditSignature", "signature", signature);
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
