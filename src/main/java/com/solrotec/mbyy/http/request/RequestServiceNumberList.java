package com.solrotec.mbyy.http.request;

public class RequestServiceNumberList extends BaseRequest {
	private String uid = "";
	private int type;
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("ServiceNumberList", "uid", uid, "type", type, "pageindex", pageindex,
				"requestsize", requestsize);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
