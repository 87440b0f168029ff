package com.solrotec.mbyy.http;

import org.json.JSONObject;

public class ResponseImToken extends Data {
	private final TokenBean data = new TokenBean();

	public ResponseImToken(JSONObject object) {
		super(object);
		JSONObject response = response();
		data.setToken(response.optString("token", ""));
		data.setExpiration(response.optString("expiration", ""));
	}

	public TokenBean getData() {
		return data;
	}

	public TokenBean getTokenBean() {
		return data;
	}
}
