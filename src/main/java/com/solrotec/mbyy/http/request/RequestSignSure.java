package com.solrotec.mbyy.http.request;

public class RequestSignSure extends BaseRequest {
	private String uid = "";
	private int signmode;
	private String type = "";
	private String address = "";
	private String longitude = "";
	private String latitude = "";
	private String mac = "";
	private String photoid = "";
	private String subject = "";
	private String time = "";
	private String date = "";
	private String stime = "";
	private String etime = "";
	private String reason = "";
	private String details = "";
	private String remark = "";
	private String projectid = "";
	private String extend = "";
	private String optionalid = "";

	public String buildRequest() {
		return build("SignSure", "uid", uid, "signmode", signmode, "type", type, "address", address,
				"Longitude", longitude, "Latitude", latitude, "mac", mac, "photoid", photoid, "subject", subject,
				"time", time, "date", date, "Stime", stime, "Etime", etime, "reason", reason, "details", details,
				"remark", remark, "projectid", projectid, "extend", extend, "optionalid", optionalid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setSignMode(int signmode) {
		this.signmode = signmode;
	}

	public void setSignType(String type) {
		this.type = type;
	}

	public void setSignType(int type) {
		this.type = String.valueOf(type);
	}

	public void setName(String address) {
		this.address = address;
	}

	public void setPosName(String address) {
		this.address = address;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPosX(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setPosY(String latitude) {
		this.latitude = latitude;
	}

	public void setMacAddress(String mac) {
		this.mac = mac;
	}

	public void setImageId(String photoid) {
		this.photoid = photoid;
	}

	public void setExplain(String subject) {
		this.subject = subject;
	}

	public void setSignTime(String time) {
		this.time = time;
	}

	public void setSignDate(String date) {
		this.date = date;
	}

	public void setStartTime(String stime) {
		this.stime = stime;
	}

	public void setEndTime(String etime) {
		this.etime = etime;
	}

	public void setReasonType(String reason) {
		this.reason = reason;
	}

	public void setDetail(String details) {
		this.details = details;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setProjectId(String projectid) {
		this.projectid = projectid;
	}

	public void setExtraInfo(String extend) {
		this.extend = extend;
	}

	public void setOptionalId(String optionalid) {
		this.optionalid = optionalid;
	}
}
