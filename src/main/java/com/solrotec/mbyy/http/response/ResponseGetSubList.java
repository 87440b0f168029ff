package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** Subordinates of an employee. */
public class ResponseGetSubList extends Data {
	private final ArrayList<PersonBean> subList;

	public ResponseGetSubList(JSONObject object) {
		super(object);
		subList = Parse.persons(response().optJSONArray("list"));
	}

	public ArrayList<PersonBean> getSubList() {
		return subList;
	}

	public ArrayList<PersonBean> getValue() {
		return subList;
	}
}
