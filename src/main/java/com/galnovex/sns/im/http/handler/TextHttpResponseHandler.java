package com.galnovex.sns.im.http.handler;

import android.os.Looper;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/** Hands the response body over as UTF-8 text. */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {
	public TextHttpResponseHandler() {
	}

	public TextHttpResponseHandler(Looper looper) {
		super(looper);
	}

	public abstract void onSuccess(int statusCode, Header[] headers, String response);

	public abstract void onFailure(int statusCode, Header[] headers, String response, Throwable throwable);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		onSuccess(statusCode, headers, getResponseString(body, "UTF-8"));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		onFailure(statusCode, headers, getResponseString(body, "UTF-8"), error);
	}

	public static String getResponseString(byte[] bytes, String charset) {
		try {
			return bytes == null ? null : new String(bytes, charset);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
