package com.solrotec.mbyy.http.request;

public class RequestMobileProof extends BaseRequest {
	private String uid = "";
	private String proofuser = "";
	private String time = "";

	public String buildRequest() {
		return build("MobileProof", "uid", uid, "proofuser", proofuser, "time", time);
	}

	public void setLoginUid(String uid) {
		this.uid = uid;
	}

	public void setProofUser(String proofuser) {
		this.proofuser = proofuser;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
