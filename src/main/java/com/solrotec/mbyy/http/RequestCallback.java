package com.solrotec.mbyy.http;

import com.solrotec.mbyy.http.request.RequestBase;

import java.io.IOException;

/** ResponseCallback in the onSuccess / onError form: a reply that came back goes to onSuccess, a failed call to onError. */
public abstract class RequestCallback<T extends Data> implements ResponseCallback<T> {
	protected abstract void onSuccess(T response);

	protected void onError(RequestBase request, Exception e) {
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(T response) {
		if (response != null && response.getSuccess())
			onSuccess(response);
		else
			onError(null, new IOException("no reply"));
	}
}
