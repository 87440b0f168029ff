package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to approving the attendance of several users: the server's note and whether all were approved. */
public class ResponseUpdateRocal extends Data {
	private final String data;
	private final boolean state;

	public ResponseUpdateRocal(JSONObject object) {
		super(object);
		JSONObject response = response();
		data = response.optString("meg");
		state = response.optInt("state") == 1;
	}

	public String getData() {
		return data;
	}

	public boolean getState() {
		return state;
	}
}
