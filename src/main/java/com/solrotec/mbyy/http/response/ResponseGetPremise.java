package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import java.util.Vector;

import org.json.JSONObject;

/** Attendance settings: month, office hours, region mode and the people the user may review. */
public class ResponseGetPremise extends Data {
	private final String month;
	private final String entryTime;
	private final String leaveTime;
	private final String regionMode;
	private final Vector<PersonBean> persons;

	public ResponseGetPremise(JSONObject object) {
		super(object);
		JSONObject response = response();
		month = response.optString("month");
		entryTime = response.optString("Stime");
		leaveTime = response.optString("Etime");
		regionMode = response.optString("regionmode");
		persons = new Vector<PersonBean>(Parse.persons(response.optJSONArray("list")));
	}

	public String getData() {
		return month;
	}

	public String getMonth() {
		return month;
	}

	public String getEntryTime() {
		return entryTime;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

	public String getRegionMode() {
		return regionMode;
	}

	public Vector<PersonBean> getPersons() {
		return persons;
	}

	public Vector<PersonBean> getValue() {
		return persons;
	}
}
