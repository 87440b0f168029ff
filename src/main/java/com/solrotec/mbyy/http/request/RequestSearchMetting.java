package com.solrotec.mbyy.http.request;

/** Free meeting rooms for a date and time span; kept by the booking screen to show what was asked. */
public class RequestSearchMetting extends BaseRequest {
	private String keyword = "";
	private String roomId = "";
	private String date = "";
	private String startTime = "";
	private String endTime = "";

	public String buildRequest() {
		return build("SearchMetting", "keyword", keyword, "roomID", roomId, "date", date, "Stime", startTime, "Etime", endTime);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSubject() {
		return keyword;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
