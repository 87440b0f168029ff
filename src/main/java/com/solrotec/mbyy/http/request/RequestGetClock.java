package com.solrotec.mbyy.http.request;

public class RequestGetClock extends BaseRequest {
	private String uid = "";
	private String personid = "";
	private int type;
	private String date = "";
	private String time = "";
	private String stime = "";
	private String etime = "";
	private boolean refresh;
	private boolean myrank;

	public String buildRequest() {
		return build("GetClock", "uid", uid, "personid", personid, "type", type, "date", date, "time", time,
				"Stime", stime, "Etime", etime, "refresh", refresh, "myrank", myrank);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPersonId(String personid) {
		this.personid = personid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setStartTime(String stime) {
		this.stime = stime;
	}

	public void setEndTime(String etime) {
		this.etime = etime;
	}

	public void setForceRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void setMyRank(boolean myrank) {
		this.myrank = myrank;
	}
}
