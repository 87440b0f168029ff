package com.solrotec.mbyy.http.request;

public class RequestContacts extends RequestBase {
	private String uid = "";
	private int type;
	private int friendtype;
	private int cursize;
	private int pageindex;
	private int requestsize;

	public String buildRequest() {
		return build("GetContacts", "uid", uid, "type", type, "friendtype", friendtype, "cursize", cursize,
				"pageindex", pageindex, "requestsize", requestsize);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFriendType(int friendtype) {
		this.friendtype = friendtype;
	}

	public void setOffset(int cursize) {
		this.cursize = cursize;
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

	public void setLimit(int requestsize) {
		this.requestsize = requestsize;
	}
}
