package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** The created group: its id (result) and the group as a chat target (person). */
public class ResponseSummerGroupCreate extends Data {
	private final String result;
	private final PersonBean person = new PersonBean();

	public ResponseSummerGroupCreate(JSONObject object) {
		super(object);
		JSONObject response = response();
		result = response.optString("groupId");
		person.setUserId(result);
		person.setDisplayName(response.optString("groupName"));
	}

	public String getResult() {
		return result;
	}

	public PersonBean getPerson() {
		return person;
	}
}
