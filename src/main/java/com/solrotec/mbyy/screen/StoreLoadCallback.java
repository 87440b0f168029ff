package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetStore;

/** The user's stored apps become "my apps" (not uploaded again) and the grid is rebuilt. */
class StoreLoadCallback implements ResponseCallback<ResponseGetStore> {
	final HomeAppHomeActivity activity;

	StoreLoadCallback(HomeAppHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseGetStore response) {
		if (response != null && response.isOk() && response.getApps() != null) {
			HomeAppHomeActivity.saveMyApps(activity, response.getApps(), false);
			activity.renewMyApps();
		}
	}
}
