package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** All apps of the user; the same list as ResponseAppList. */
public class ResponseGetAllApp extends ResponseAppList {
	public ResponseGetAllApp(JSONObject object) {
		super(object);
	}
}
