package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** Reply to a file upload: "thumbUrl|url" of a stored picture, the url alone for a plain file (voice). */
public class ResponseUploadImage extends Data {
	private final String urls;

	public ResponseUploadImage(JSONObject object) {
		super(object);
		JSONObject response = response();
		urls = response.has("url") ? (response.optString("thumb").isEmpty() ? "" : response.optString("thumb") + "|") + response.optString("url") : null;
	}

	public String getData() {
		return urls;
	}

	public String getUrls() {
		return urls;
	}

	public String getImageUrls() {
		return urls;
	}
}
