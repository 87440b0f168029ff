package com.solrotec.mbyy.http.request;

public class RequestSignRegisterRank extends BaseRequest {
	private String uid = "";
	private int cursize;
	private int requestsize;

	public String buildRequest() {
		return build("SignRegisterRank", "uid", uid, "cursize", cursize, "requestsize", requestsize);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPageStart(int cursize) {
		this.cursize = cursize;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
