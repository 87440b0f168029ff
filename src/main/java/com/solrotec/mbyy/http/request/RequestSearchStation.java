package com.solrotec.mbyy.http.request;

public class RequestSearchStation extends BaseRequest {
	private String keyword = "";
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("SearchStation", "keyword", keyword, "pageindex", pageindex, "requestsize", requestsize);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPageSize(int requestsize) {
		this.requestsize = requestsize;
	}
}
