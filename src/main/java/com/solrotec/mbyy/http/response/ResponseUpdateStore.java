package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to saving the app order. */
public class ResponseUpdateStore extends Data {
	public ResponseUpdateStore(JSONObject object) {
		super(object);
		parse();
	}
}
