package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetAppIcon;

/** The icons of the apps (answer to the device/version upload) are kept by app id. */
class AppIconUploadCallback implements ResponseCallback<ResponseGetAppIcon> {
	final HomeAppHomeActivity activity;

	AppIconUploadCallback(HomeAppHomeActivity activity) {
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
