package com.galnovex.sns.im.http;

import com.galnovex.sns.im.http.handler.IResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/** Runs each request, and its callbacks, on the calling thread: results are there when the call returns. */
public class SyncHttpClient extends AsyncHttpClient {
	public SyncHttpClient() {
	}

	public SyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
		super(fixNoHttpResponseException, httpPort, httpsPort);
	}

	@Override
	protected void sendRequest(String method, String url, Header[] headers, HttpEntity entity, String contentType,
			IResponseHandler handler) {
		handler.setUseSynchronousMode(true);
		execute(method, url, headers, entity, contentType, handler);
	}
}
