package com.galnovex.uap.um.upush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galnovex.pushclient.PushServiceManager;

/**
 * Resident service of push registration: started by UMPush.registerDevice, stopped by removeDevice;
 * restarted by the system while registered, and then registers the push client again.
 */
public class UMAssistService extends Service {
	public static String getAction() {
		return "com.galnovex.uap.um.upush.UMAssistService";
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null)
			PushServiceManager.init(this);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
