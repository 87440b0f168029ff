package com.solrotec.mbyy.http.request;

public class RequestSummerApply extends BaseRequest {
	private String uid = "";
	private String name = "";
	private String company = "";
	private String position = "";
	private String contact = "";
	private String idcard = "";
	private String date = "";
	private int role;
	private int type;

	public String buildRequest() {
		return build("SubmitApply", "uid", uid, "name", name, "company", company, "position", position,
				"contact", contact, "idcard", idcard, "date", date, "role", role, "type", type);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setIdCard(String idcard) {
		this.idcard = idcard;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setType(int type) {
		this.type = type;
	}
}
