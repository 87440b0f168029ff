package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to removing a bound device. */
public class ResponseDelDevice extends Data {
	public ResponseDelDevice(JSONObject object) {
		super(object);
		parse();
	}
}
