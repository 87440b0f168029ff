package com.solrotec.mbyy.http.request;

public class RequestPMPGetSignTypeList extends BaseRequest {
	private String employeeid = "";

	public String buildRequest() {
		return build("PMPGetSignTypeList", "employeeid", employeeid);
	}

	public void setEmployeeId(String employeeid) {
		this.employeeid = employeeid;
	}
}
