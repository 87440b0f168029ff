package com.solrotec.mbyy.http.request;

public class RequestSignOutList extends BaseRequest {
	private String uid = "";
	private String queryuid = "";
	private String employeeid = "";
	private String time = "";

	public String buildRequest() {
		return build("SignOutList", "uid", uid, "queryuid", queryuid, "employeeid", employeeid, "time", time);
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
}
