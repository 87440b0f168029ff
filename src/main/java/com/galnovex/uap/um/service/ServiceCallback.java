package com.galnovex.uap.um.service;

import org.json.JSONObject;

/**
 * Receives a server call's result: execute with the payload for code "1", error otherwise.
 */
public interface ServiceCallback {
	void execute(JSONObject response);

	void error(String code, String message);
}
