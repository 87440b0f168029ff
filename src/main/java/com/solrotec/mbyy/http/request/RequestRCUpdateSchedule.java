package com.solrotec.mbyy.http.request;

import java.util.Vector;

public class RequestRCUpdateSchedule extends BaseRequest {
	private String uid = "";
	private String scheduleID = "";
	private String theme = "";
	private String stime = "";
	private String rtime = "";
	private String status = "";
	private int iswarn;
	private String alarm = "";
	private int remind;
	private String interval = "";
	private String remark = "";
	private String roomID = "";
	private int ispublic;
	private int type;
	private Vector<String> attendee = new Vector<String>();

	public String buildRequest() {
		return build("RCUpdateSchedule", "uid", uid, "scheduleID", scheduleID, "theme", theme, "S_time", stime,
				"R_time", rtime, "status", status, "iswarn", iswarn, "alarm", alarm, "remind", remind,
				"interval", interval, "remark", remark, "roomID", roomID,
				"ispublic", ispublic, "type", type, "attendee", attendee);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String uid) {
		this.uid = uid;
	}

	public void setScheduleId(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public void setTitle(String theme) {
		this.theme = theme;
	}

	public void setSummary(String theme) {
		this.theme = theme;
	}

	public void setStartTime(String stime) {
		this.stime = stime;
	}

	/** The detail screen's reminder time. */
	public void setTime(String alarm) {
		this.alarm = alarm;
	}

	public void setEndTime(String rtime) {
		this.rtime = rtime;
	}

	/** The detail screen passes the schedule's id, which DailyBean keeps as its status. */
	public void setStatus(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public void setStatus(int status) {
		this.status = String.valueOf(status);
	}

	public void setAlarmFlag(int iswarn) {
		this.iswarn = iswarn;
	}

	public void setAlertFlag(int iswarn) {
		this.iswarn = iswarn;
	}

	public void setAlarmTime(String alarm) {
		this.alarm = alarm;
	}

	public void setRemindFlag(int remind) {
		this.remind = remind;
	}

	public void setRepeatRule(String interval) {
		this.interval = interval;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setNote(String remark) {
		this.remark = remark;
	}

	/** The detail screen's end time (its location line). */
	public void setLocation(String rtime) {
		this.rtime = rtime;
	}

	public void setConferenceId(String roomID) {
		this.roomID = roomID;
	}

	/** The detail screen's start time (its content line). */
	public void setContent(String stime) {
		this.stime = stime;
	}

	public void setPublicFlag(int ispublic) {
		this.ispublic = ispublic;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPersons(Vector<String> attendee) {
		this.attendee = attendee;
	}

	public void setItems(Vector<String> attendee) {
		this.attendee = attendee;
	}
}
