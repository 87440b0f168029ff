package com.solrotec.mbyy.http.request;

public class RequestPMPGetSection extends BaseRequest {
	private String uid = "";
	private String employeeid = "";
	private String signtype = "";

	public String buildRequest() {
		return build("PMPGetSection", "uid", uid, "employeeid", employeeid, "signtype", signtype);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setEmployeeId(String employeeid) {
		this.employeeid = employeeid;
	}

	public void setSignType(String signtype) {
		this.signtype = signtype;
	}
}
