package com.solrotec.mbyy.http.request;

public class RequestGetSubList extends BaseRequest {
	private String uid = "";
	private String employeeid = "";

	public String buildRequest() {
		return build("GetSubList", "uid", uid, "employeeid", employeeid);
	}

	public void setLoginUid(String uid) {
		this.uid = uid;
	}

	public void setEmployeeId(String employeeid) {
		this.employeeid = employeeid;
	}
}
