package com.solrotec.mbyy.http.response;

import org.json.JSONObject;

/** Whether the server has a newer app than the local version, and its note; the newest version goes to AppConfig as for ResponseVersion. */
public class ResponseLocalVersion extends ResponseVersion {
	private final boolean hasVersion;
	private final String msg;

	public ResponseLocalVersion(JSONObject object) {
		super(object);
		JSONObject response = response();
		hasVersion = response.optInt("hasversion") == 1;
		msg = response.optString("msg");
	}

	public boolean isHasVersion() {
		return hasVersion;
	}

	public String getMsg() {
		return msg;
	}
}
