package com.solrotec.mbyy.http.request;

public class RequestRCGetShare extends RequestBase {
	private String uid = "";
	private int cursize;
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("RCGetShare", "uid", uid, "cursize", cursize, "pageindex", pageindex,
				"requestsize", requestsize);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setOffset(int cursize) {
		this.cursize = cursize;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setLimit(int requestsize) {
		this.requestsize = requestsize;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
