package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** A contact's detail; status is the relation to the asking user (1 = friend). */
public class ResponsePersonDetail extends Data {
	public PersonBean person;
	public int status;
	private final ArrayList<PersonBean> personList = new ArrayList<PersonBean>();

	public ResponsePersonDetail(JSONObject object) {
		super(object);
		JSONObject response = response();
		status = response.optInt("status");
		if (response.has("uid")) {
			person = Parse.person(response);
			personList.add(person);
		}
	}

	public ArrayList<PersonBean> getPersonList() {
		return personList;
	}
}
