package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SignUser;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Users with attendance records of a month, for approval. */
public class ResponseGetRocalList extends Data {
	private final ArrayList<SignUser> users = new ArrayList<SignUser>();
	private final String month;

	public ResponseGetRocalList(JSONObject object) {
		super(object);
		JSONObject response = response();
		month = response.optString("month");
		JSONArray list = response.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			SignUser user = new SignUser();
			user.setUserId(o.optString("uid"));
			user.setName(o.optString("name"));
			user.setCount(o.optInt("count"));
			users.add(user);
		}
	}

	public ArrayList<SignUser> getData() {
		return users;
	}

	public ArrayList<SignUser> getValue() {
		return users;
	}

	public String getMonth() {
		return month;
	}
}
