package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** Camp study check-in: the same reply as the summer sign action. */
public class ResponseCampStudyCheckin extends ResponseSummerSignAction {
	public ResponseCampStudyCheckin(JSONObject object) {
		super(object);
	}
}
