package com.solrotec.mbyy.http;

/**
 * ResponseCallback in the onStartRequest / onResponse / onLoaded form. A failed call first goes to handleFailure;
 * unless that handled it, onResponse gets it with the exception (HttpRequestException: no answer, ZlyyException:
 * refused by the server).
 */
public abstract class AppCallback<T extends Data> implements ResponseCallback<T> {
	public abstract void onResponse(DataResponse<T> result, Exception exception);

	protected void onStartRequest(AppRequest request) {
	}

	protected void onLoaded(boolean successed) {
	}

	public boolean handleFailure(AppRequest request, Exception e) {
		return false;
	}

	@Override
	public void onQueryStart() {
		onStartRequest(null);
	}

	@Override
	public void onQueryFinished(T response) {
		DataResponse<T> result = new DataResponse<T>();
		Exception e = null;
		if (response == null || !response.getSuccess()) {
			e = new HttpRequestException(response == null ? 0 : response.code, "no reply");
		} else if (!response.isOk()) {
			result.data2.message = response.getErrorMessage();
			e = new ZlyyException(response.getErrorMessage());
		} else {
			result.data2.data = response;
		}
		if (e == null || !handleFailure(null, e))
			onResponse(result, e);
		onLoaded(e == null);
	}
}
