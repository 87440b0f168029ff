package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseAppList;

class AppListCallback implements ResponseCallback<ResponseAppList> {
	final HomeAppHomeActivity activity;

	AppListCallback(HomeAppHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseAppList response) {
		if (response != null && response.isOk())
			activity.onAppsReceived(response.getApps());
	}
}
