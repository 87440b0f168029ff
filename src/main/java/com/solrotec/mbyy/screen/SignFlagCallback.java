package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignFlag;

/** The sign places reply goes to the map's handler (message 8). */
class SignFlagCallback implements ResponseCallback<ResponseSignFlag> {
	final BaiduMapSignAddressActivity activity;

	SignFlagCallback(BaiduMapSignAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseSignFlag response) {
		if (response != null)
			activity.mapInfoProvider.obtainMessage(8, response).sendToTarget();
	}
}
