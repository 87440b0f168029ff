package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to subscribing / unsubscribing a news service. */
public class ResponseOrderNewsService extends Data {
	public ResponseOrderNewsService(JSONObject object) {
		super(object);
		parse();
	}
}
