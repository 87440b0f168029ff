package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to leaving a group. */
public class ResponseSummerGroupExit extends Data {
	public ResponseSummerGroupExit(JSONObject object) {
		super(object);
		parse();
	}
}
