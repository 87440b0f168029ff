package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** The superior of an employee; null when the reply names none. */
public class ResponseGetLeader extends Data {
	private PersonBean leader;

	public ResponseGetLeader(JSONObject object) {
		super(object);
		JSONObject o = response().optJSONObject("leader");
		if (o != null) leader = Parse.person(o);
	}

	public PersonBean getLeader() {
		return leader;
	}
}
