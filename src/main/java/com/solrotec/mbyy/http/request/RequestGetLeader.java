package com.solrotec.mbyy.http.request;

public class RequestGetLeader extends BaseRequest {
	private String uid = "";
	private String employeeid = "";

	public String buildRequest() {
		return build("GetLeader", "uid", uid, "employeeid", employeeid);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setEmployeeId(String employeeid) {
		this.employeeid = employeeid;
	}
}
