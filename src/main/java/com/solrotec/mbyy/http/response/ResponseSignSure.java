package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to a sign-in / sign-out: the title and text of the message to show. */
public class ResponseSignSure extends Data {
	private final String msgTitle;
	private final String msgContent;

	public ResponseSignSure(JSONObject object) {
		super(object);
		JSONObject response = response();
		msgTitle = response.optString("title");
		msgContent = response.optString("content");
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMessageTitle() {
		return msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getMessageContent() {
		return msgContent;
	}

	/** A reply came (SignAddressSureCallback then tells the server's refusal, code != 0, by its message). */
	@Override
	public boolean isResponseOk() {
		return isSuccess();
	}
}
