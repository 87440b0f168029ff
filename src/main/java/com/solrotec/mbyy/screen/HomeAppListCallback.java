package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseAppList;

import java.util.ArrayList;

/** The apps fill two grid pages (the first holds 8), then the pages start. */
class HomeAppListCallback implements ResponseCallback<ResponseAppList> {
	final HomeAppsActivity activity;

	HomeAppListCallback(HomeAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseAppList response) {
		ArrayList<AppBean> apps = response != null && response.isOk() && response.getApps() != null ? response.getApps() : new ArrayList<AppBean>();
		activity.firstPageApps.clear();
		activity.secondPageApps.clear();
		for (int i = 0; i < apps.size(); i++)
			(i < 8 ? activity.firstPageApps : activity.secondPageApps).add(apps.get(i));
		activity.startPageActivities();
	}
}
