package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.TaskInfo;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** A group's detail as its screen reads it: name in code, creator in note. */
public class ResponseSummerGroupDetail extends Data {
	private final TaskInfo detail;

	public ResponseSummerGroupDetail(JSONObject object) {
		super(object);
		detail = new TaskInfo();
		detail.setCode(response().optString("groupName"));
		detail.setNote(response().optString("owner"));
	}

	public TaskInfo getDetail() {
		return detail;
	}
}
