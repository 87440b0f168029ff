package com.solrotec.mbyy.http;

/** Result of an ApiClient call, both methods on the main thread; onQueryFinished gets null only if no reply object could be made. */
public interface ResponseCallback<T> {
	void onQueryStart();

	void onQueryFinished(T response);
}
