package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetAppIcon;

/** The icons of the apps are kept by app id. */
class AppIconFetchCallback implements ResponseCallback<ResponseGetAppIcon> {
	final HomeAppHomeActivity activity;

	AppIconFetchCallback(HomeAppHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseGetAppIcon response) {
		if (response != null && response.isOk())
			activity.saveAppIcons(response.getApps());
	}
}
