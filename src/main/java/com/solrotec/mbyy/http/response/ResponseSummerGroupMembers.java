package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** Members of a group. */
public class ResponseSummerGroupMembers extends Data {
	private final ArrayList<PersonBean> members;

	public ResponseSummerGroupMembers(JSONObject object) {
		super(object);
		members = Parse.persons(response().optJSONArray("list"));
	}

	public ArrayList<PersonBean> getMembers() {
		return members;
	}
}
