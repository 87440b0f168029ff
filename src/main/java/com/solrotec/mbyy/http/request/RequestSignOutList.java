package com.solrotec.mbyy.http.request;

public class RequestSignOutList extends BaseRequest {
	private String uid = "";
	private String queryuid = "";
	private String employeeid = "";
	private String time = "";
	private int cursize;
	private int requestsize;

	public String buildRequest() {
		return build("SignOutList", "uid", uid, "queryuid", queryuid, "employeeid", employeeid, "time", time,
				"cursize", cursize, "requestsize", requestsize);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setQueryUid(String queryuid) {
		this.queryuid = queryuid;
	}

	public void setEmployeeId(String employeeid) {
		this.employeeid = employeeid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setOffset(int cursize) {
		this.cursize = cursize;
	}

	public void setLimit(int requestsize) {
		this.requestsize = requestsize;
	}
}
