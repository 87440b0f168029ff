package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponsePushInfo;

/** The pushed items: the first one is the banner of the messages page. */
class PushInfoCallback implements ResponseCallback<ResponsePushInfo> {
	final HomeMessageActivity activity;

	PushInfoCallback(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponsePushInfo response) {
		if (response != null && response.isOk())
			activity.showAdBanner(response.getPushItems());
	}
}
