package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.TaskInfo;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's groups (id in code, name in note). */
public class ResponseSummerGroupList extends Data {
	private final ArrayList<TaskInfo> groups = new ArrayList<TaskInfo>();

	public ResponseSummerGroupList(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			groups.add(Parse.group(list.optJSONObject(i)));
		}
	}

	public ArrayList<TaskInfo> getGroups() {
		return groups;
	}
}
