/*
 * Runs on the handler's thread and moves from MainActivity to MainScreen once a login status
 * arrives. Success (1) and the failure codes -1, 2 and 3 take the same path: start MainScreen and
 * finish the activity. Any other code is ignored.
 */
package com.solrotec.mbyy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrotec.mbyy.screen.MainScreen;
import com.galnovex.sns.im.log.YYIMLogger;

import java.lang.ref.WeakReference;

class MainActivityHandler extends Handler {
	/**
	 * A weak reference lets the activity be collected while messages are still queued. Once it is
	 * cleared, handleMessage does nothing.
	 */
	WeakReference<MainActivity> activityRef;

	MainActivityHandler(MainActivity activity) {
		activityRef = new WeakReference<MainActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		YYIMLogger.d("handle message!" + Thread.currentThread().getId());
		int status = msg.what;
		MainActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (status) {
		case 1:
			Intent successIntent = new Intent(activity, MainScreen.class);
			activity.startActivity(successIntent);
			activity.finish();
			break;
		case -1:
		case 2:
		case 3:
			Intent failureIntent = new Intent(activity, MainScreen.class);
			activity.startActivity(failureIntent);
			activity.finish();
			break;
		}
	}
}
