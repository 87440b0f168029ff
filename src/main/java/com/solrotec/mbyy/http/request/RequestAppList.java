package com.solrotec.mbyy.http.request;

public class RequestAppList extends BaseRequest {
	private int cursize;
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("AppList", "cursize", cursize, "pageindex", pageindex, "requestsize", requestsize);
	}

	public void setStartIndex(int cursize) {
		this.cursize = cursize;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
