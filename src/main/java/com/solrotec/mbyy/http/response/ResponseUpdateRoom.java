package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to booking a meeting room. */
public class ResponseUpdateRoom extends Data {
	public ResponseUpdateRoom(JSONObject object) {
		super(object);
		parse();
	}
}
