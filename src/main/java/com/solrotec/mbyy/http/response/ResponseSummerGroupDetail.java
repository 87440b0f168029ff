package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.TaskInfo;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** A group: id in code, name in note. */
public class ResponseSummerGroupDetail extends Data {
	private final TaskInfo detail;

	public ResponseSummerGroupDetail(JSONObject object) {
		super(object);
		detail = Parse.group(response());
	}

	public TaskInfo getDetail() {
		return detail;
	}
}
