package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseLocalVersion;

/** A newer version: start its download. */
class LocalVersionCallback implements ResponseCallback<ResponseLocalVersion> {
	final HomeMessageActivity activity;

	LocalVersionCallback(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseLocalVersion response) {
		if (response != null && response.isOk() && response.isHasVersion())
			activity.checkAppUpdate();
	}
}
