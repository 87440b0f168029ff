package com.solrotec.mbyy.http.request;

public class RequestGetRocal extends BaseRequest {
	private String uid = "";
	private String month = "";
	private String rocalid = "";
	private boolean flag;

	public String buildRequest() {
		return build("GetRocal", "uid", uid, "month", month, "rocalid", rocalid, "flag", flag);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setRocalId(String rocalid) {
		this.rocalid = rocalid;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
