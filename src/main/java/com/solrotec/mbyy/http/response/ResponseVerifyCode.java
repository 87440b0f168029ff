package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to sending an SMS verify code. */
public class ResponseVerifyCode extends Data {
	public ResponseVerifyCode(JSONObject object) {
		super(object);
		parse();
	}
}
