package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetInformation;

/** Keeps the information items of the messages page. */
class InformationCallback implements ResponseCallback<ResponseGetInformation> {
	final HomeMessageActivity activity;

	InformationCallback(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseGetInformation response) {
		if (response != null && response.isOk())
			activity.communiteList = response.getItems();
	}
}
