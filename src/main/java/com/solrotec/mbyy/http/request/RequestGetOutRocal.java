package com.solrotec.mbyy.http.request;

public class RequestGetOutRocal extends BaseRequest {
	private String month = "";
	private String rocalid = "";

	public String buildRequest() {
		return build("GetOutRocal", "month", month, "rocalid", rocalid);
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setRocalId(String rocalid) {
		this.rocalid = rocalid;
	}
}
