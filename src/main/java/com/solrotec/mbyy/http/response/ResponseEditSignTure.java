package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to editing the personal signature. */
public class ResponseEditSignTure extends Data {
	public ResponseEditSignTure(JSONObject object) {
		super(object);
		parse();
	}
}
