package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** Home app icons; the same list as ResponseAppList. */
public class ResponseGetAppIcon extends ResponseAppList {
	public ResponseGetAppIcon(JSONObject object) {
		super(object);
	}
}
