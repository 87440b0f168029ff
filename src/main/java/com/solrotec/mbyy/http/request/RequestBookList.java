package com.solrotec.mbyy.http.request;

public class RequestBookList extends BaseRequest {
	private String uid = "";
	private int pageindex;

	public String buildRequest() {
		return build("BookList", "uid", uid, "pageindex", pageindex);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setPageIndex(int pageindex) {
		this.pageindex = pageindex;
	}
}
