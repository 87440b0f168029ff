package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to approving one user's attendance records: the server's note. */
public class ResponseUpdatePerRocal extends Data {
	private final String data;

	public ResponseUpdatePerRocal(JSONObject object) {
		super(object);
		data = response().optString("meg");
	}

	public String getData() {
		return data;
	}

	public String getResultMessage() {
		return data;
	}
}
