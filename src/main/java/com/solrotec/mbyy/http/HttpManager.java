package com.solrotec.mbyy.http;

/** The same client as ApiClient, under the name the home screens use. */
public class HttpManager extends ApiClient {
	private static HttpManager instance;

	public static HttpManager getInstance() {
		if (instance == null) instance = new HttpManager();
		return instance;
	}
}
