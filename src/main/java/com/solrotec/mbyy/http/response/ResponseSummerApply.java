package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to an activity application. */
public class ResponseSummerApply extends Data {
	public ResponseSummerApply(JSONObject object) {
		super(object);
		parse();
	}
}
