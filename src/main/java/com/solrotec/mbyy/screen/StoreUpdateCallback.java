package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUpdateStore;
import com.solrotec.mbyy.util.LogUtil;

/** Upload of "my apps": only logged. */
class StoreUpdateCallback implements ResponseCallback<ResponseUpdateStore> {
	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseUpdateStore response) {
		LogUtil.d("StoreUpdateCallback", response != null && response.isOk() ? "my apps saved" : "my apps not saved");
	}
}
