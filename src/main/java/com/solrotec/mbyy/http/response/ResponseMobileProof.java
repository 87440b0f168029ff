package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to a scanned proof: the text to show. */
public class ResponseMobileProof extends Data {
	private final String msg;

	public ResponseMobileProof(JSONObject object) {
		super(object);
		msg = response().optString("msg");
	}

	public String getMsg() {
		return msg;
	}
}
