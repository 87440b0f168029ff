package com.solrotec.mbyy.http.request;

public class RequestOrderNewsService extends BaseRequest {
	private String method = "UpdateNews";
	private String uid = "";
	private String newsid = "";

	public String buildRequest() {
		return build(method, "uid", uid, "newsid", newsid);
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setNewsId(String newsid) {
		this.newsid = newsid;
	}
}
