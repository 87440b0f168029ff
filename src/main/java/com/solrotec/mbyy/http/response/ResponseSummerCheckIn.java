package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SignActiveBean;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Check-in to an activity: the activity checked in to. */
public class ResponseSummerCheckIn extends Data {
	private final SignActiveBean checkIn = new SignActiveBean();

	public ResponseSummerCheckIn(JSONObject object) {
		super(object);
		JSONObject response = response();
		checkIn.setActiveId(response.optString("actID"));
		checkIn.setActiveName(response.optString("name"));
		checkIn.setStartTime(response.optString("Stime"));
		checkIn.setEndTime(response.optString("Etime"));
		checkIn.setAddress(response.optString("address"));
		checkIn.setRemark(response.optString("remark"));
	}

	public SignActiveBean getCheckIn() {
		return checkIn;
	}
}
