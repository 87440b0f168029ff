package com.solrotec.mbyy.http.request;

import java.util.Vector;

public class RequestRCUpdateSetting extends BaseRequest {
	private String uid = "";
	private String targetid = "";
	private int isOpen;
	private Vector<String> attendee = new Vector<String>();

	public String buildRequest() {
		return build("RCUpdateSetting", "uid", uid, "targetid", targetid, "isOpen", isOpen, "attendee", attendee);
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setTargetId(String targetid) {
		this.targetid = targetid;
	}

	public void setEventStatus(int isOpen) {
		this.isOpen = isOpen;
	}

	public void setPersons(Vector<String> attendee) {
		this.attendee = attendee;
	}
}
