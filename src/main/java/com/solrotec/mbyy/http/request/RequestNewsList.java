package com.solrotec.mbyy.http.request;

public class RequestNewsList extends BaseRequest {
	private String uid = "";
	private String serviceid = "";
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("NewsList", "uid", uid, "serviceid", serviceid, "pageindex", pageindex,
				"requestsize", requestsize);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setServiceId(String serviceid) {
		this.serviceid = serviceid;
	}

	public void setServiceNumberId(String serviceid) {
		this.serviceid = serviceid;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
