package com.solrotec.mbyy.http.request;

public class RequestGetPassenger extends BaseRequest {
	private String uid = "";
	private String to = "";
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("GetPassenger", "uid", uid, "to", to, "pageindex", pageindex, "requestsize", requestsize);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
