package com.solrotec.mbyy.http.request;

public class RequestSearchPerson extends RequestBase {
	private String uid = "";
	private String keyword = "";
	private int type;
	private int cursize;
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("SearchPerson", "uid", uid, "keyword", keyword, "type", type, "cursize", cursize,
				"pageindex", pageindex, "requestsize", requestsize);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setType(int type) {
		this.type = type;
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
