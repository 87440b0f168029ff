package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SignJoin;

import org.json.JSONObject;

/** Camp start check-in: the same reply as the summer sign-join. */
public class ResponseCampStartCheckin extends ResponseSummerSignJoin {
	public ResponseCampStartCheckin(JSONObject object) {
		super(object);
	}

	public SignJoin getJoin() {
		return getSignJoin();
	}
}
