package com.galnovex.sns.im.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Runs while a user is logged in; when started on a lost connection it logs in again. */
public class YYIMService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!JUMPManager.getInstance().isAuthenticated())
			YYIMSessionManager.getInstance().reconnect(0);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
