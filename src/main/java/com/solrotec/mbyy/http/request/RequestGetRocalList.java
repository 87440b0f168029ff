package com.solrotec.mbyy.http.request;

import java.util.Vector;

public class RequestGetRocalList extends BaseRequest {
	private String uid = "";
	private String month = "";
	private boolean isAll;
	private int status;
	private int type;
	private Vector<String> list = new Vector<String>();

	public String buildRequest() {
		return build("GetRocalList", "uid", uid, "month", month, "isAll", isAll, "status", status, "type", type,
				"list", list);
	}

	public void setLoginUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}

	public void setQueryAll(boolean isAll) {
		this.isAll = isAll;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUids(Vector<String> list) {
		this.list = list;
	}

	public void setUserIds(Vector<String> list) {
		this.list = list;
	}
}
