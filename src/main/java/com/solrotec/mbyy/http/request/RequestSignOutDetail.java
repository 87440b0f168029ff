package com.solrotec.mbyy.http.request;

public class RequestSignOutDetail extends BaseRequest {
	private String uid = "";
	private String actID = "";
	private String employeeid = "";

	public String buildRequest() {
		return build("SignOutDetail", "uid", uid, "actID", actID, "employeeid", employeeid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setActId(String actID) {
		this.actID = actID;
	}

	public void setSignOutId(String actID) {
		this.actID = actID;
	}

	public void setEmployeeId(String employeeid) {
		this.employeeid = employeeid;
	}
}
