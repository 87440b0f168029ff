/*
 * Handles messages posted to the sign-address map screen. A sign-flag response with code 0 is
 * drawn both as map points and as a result list, and any other code shows its message as a toast.
 * Every path stops location through MobileApp, including an unknown what value and a screen that
 * is already gone.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.bean.ScheduleEntry;
import com.solrotec.mbyy.http.response.ResponseSignFlag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class BaiduMapSignHandler extends Handler {
	/**
	 * Held weakly so that a queued message does not keep the activity alive. get() returns null
	 * once the activity has been collected.
	 */
	WeakReference<BaiduMapSignAddressActivity> activityRef;

	BaiduMapSignHandler(final BaiduMapSignAddressActivity activity) {
		this.activityRef = new WeakReference<BaiduMapSignAddressActivity>(activity);
	}

	@Override
	public void handleMessage(final Message msg) {
		BaiduMapSignAddressActivity activity = activityRef.get();
		// With no screen left there is nothing to draw, but location must still be stopped.
		if (activity == null) {
			MobileApp.getAppInstance().stopLocation();
			return;
		}
		switch (msg.what) {
		// what 8 carries a ResponseSignFlag in msg.obj. The cast throws if any other object is
		// sent under that code.
		case 8:
			ResponseSignFlag signFlag = (ResponseSignFlag) msg.obj;
			if (signFlag.code == 0) {
				// The same list feeds both showSignPoints and showResultList, so the map and the
				// list always show the same entries.
				ArrayList<ScheduleEntry> taskList = signFlag.getFlagBeans();
				activity.showSignPoints(taskList);
				activity.showResultList(taskList);
				MobileApp.getAppInstance().stopLocation();
			} else {
				MobileApp.getAppInstance().stopLocation();
				Toast.makeText(activity, signFlag.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		default: 
			MobileApp.getAppInstance().stopLocation();
		}
	}

}
