package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.MobileApp;

/** After a new location fix was asked for: search the places around it (when there is one now). */
class DelayedLocateTask implements Runnable {
	final BaiduMapSignAddressActivity activity;

	DelayedLocateTask(BaiduMapSignAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.latitude = MobileApp.getAppInstance().getLatitude();
		activity.longitude = MobileApp.getAppInstance().getLongitude();
		if (activity.latitude != 0 && activity.longitude != 0)
			activity.searchNearbyPois(activity.latitude, activity.longitude, "");
	}
}
