package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** Camp room update: the same reply as the summer one. */
public class ResponseCampUpdateRoom extends ResponseSummerUpdateRoom {
	public ResponseCampUpdateRoom(JSONObject object) {
		super(object);
	}
}
