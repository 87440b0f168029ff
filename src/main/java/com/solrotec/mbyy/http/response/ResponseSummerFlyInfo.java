package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** The travel form saved before (GetFlight): the same reply as the submit. */
public class ResponseSummerFlyInfo extends ResponseSummerFlySubmit {
	public ResponseSummerFlyInfo(JSONObject object) {
		super(object);
	}
}
