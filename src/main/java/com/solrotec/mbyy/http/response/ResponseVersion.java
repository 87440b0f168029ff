package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.account.AppConfig;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/**
 * The newest app version, kept in AppConfig: sequence (version code), the download address (serverUrl), its
 * notes (deviceId), the size text (language), the download token and whether the update is forced (enabled).
 */
public class ResponseVersion extends Data {
	public ResponseVersion(JSONObject object) {
		super(object);
		JSONObject response = response();
		if (getFlag() == 0 && response.has("sequence")) {
			AppConfig config = AppConfig.getInstance();
			config.setSequence(response.optInt("sequence"));
			config.setServerUrl(response.optString("url"));
			config.setDeviceId(response.optString("content"));
			config.setLanguage(response.optString("size"));
			config.setToken(response.optString("token"));
			config.setEnabled(response.optInt("force") == 1);
		}
	}
}
