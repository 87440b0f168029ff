package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** Sign photo upload reply (ranking), as ResponseSummerUploadSign. */
public class ResponseUploadSign extends ResponseSummerUploadSign {
	public ResponseUploadSign(JSONObject object) {
		super(object);
	}
}
