package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to deleting a friend. */
public class ResponseFriendDelete extends Data {
	public ResponseFriendDelete(JSONObject object) {
		super(object);
		parse();
	}
}
