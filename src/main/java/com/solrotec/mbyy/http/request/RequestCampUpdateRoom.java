package com.solrotec.mbyy.http.request;

public class RequestCampUpdateRoom extends BaseRequest {
	private String uid = "";
	private String room = "";

	public String buildRequest() {
		return build("UpdateRoom", "uid", uid, "room", room);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setRoom(String room) {
		this.room = room;
	}
}
