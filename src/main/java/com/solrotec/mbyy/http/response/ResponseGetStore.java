package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** The user's saved app order; the same list as ResponseAppList. */
public class ResponseGetStore extends ResponseAppList {
	public ResponseGetStore(JSONObject object) {
		super(object);
	}
}
