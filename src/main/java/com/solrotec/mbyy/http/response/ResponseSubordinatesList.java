package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** The user's subordinates (我的下属). */
public class ResponseSubordinatesList extends Data {
	private final ArrayList<PersonBean> persons;

	public ResponseSubordinatesList(JSONObject object) {
		super(object);
		persons = Parse.persons(response().optJSONArray("list"));
	}

	public ArrayList<PersonBean> getPersons() {
		return persons;
	}
}
