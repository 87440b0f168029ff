package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.MeetingDetail;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** A meeting notice: title, host, place, attendees, notes and the user's status. */
public class ResponseMeettingDetail extends Data {
	private final MeetingDetail detail = new MeetingDetail();

	public ResponseMeettingDetail(JSONObject object) {
		super(object);
		JSONObject response = response();
		detail.setTitle(response.optString("theme"));
		detail.setHost(response.optString("host"));
		detail.setLocation(response.optString("address"));
		detail.setAttendees(response.optString("attendee"));
		detail.setNotes(response.optString("details"));
		detail.setStatus(response.optString("status"));
	}

	public MeetingDetail getDetail() {
		return detail;
	}
}
