package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Login reply: the login sign ("random") later requests carry, the user (null when login failed) and whether this device is bound. */
public class ResponseLogin extends Data {
	private final String loginSign;
	private PersonBean user;
	private final boolean bound;

	public ResponseLogin(JSONObject object) {
		super(object);
		JSONObject response = response();
		loginSign = response.optString("random");
		JSONObject person = response.optJSONObject("user");
		if (getFlag() == 0 && person != null) user = Parse.person(person);
		bound = response.optInt("isbind", 1) == 1;
	}

	public String getLoginSign() {
		return loginSign;
	}

	public PersonBean getUser() {
		return user;
	}

	public boolean isBound() {
		return bound;
	}
}
