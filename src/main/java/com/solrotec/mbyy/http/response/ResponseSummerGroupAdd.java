package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to joining a group. */
public class ResponseSummerGroupAdd extends Data {
	public ResponseSummerGroupAdd(JSONObject object) {
		super(object);
		parse();
	}
}
