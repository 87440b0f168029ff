package com.solrotec.mbyy.http.request;

public class RequestSubordinatesList extends BaseRequest {
	private String uid = "";
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("SubordinatesList", "uid", uid, "pageindex", pageindex, "requestsize", requestsize);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
