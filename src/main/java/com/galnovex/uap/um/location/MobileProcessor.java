/*
 * Requests fixes from the platform LocationManager. Each call removes the listener left by the
 * previous call, then asks for one update or for repeated updates every TIMEOUT ms or DISTANCE
 * metres.
 */
package com.galnovex.uap.um.location;

import android.content.Context;
import android.location.LocationManager;

import com.galnovex.uap.um.util.SimpleCallback;

public class MobileProcessor extends LocationProcessor {

	// Static: UMDevice.getLocation makes a new processor for each call.
	private static MobileLocationListener mLastListener;

	public MobileProcessor(Context ctx) {
		super(ctx);
	}

	public void location(LocationInfo info, SimpleCallback listener) {
		super.location(info, listener);
		LocationManager lm = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);
		if (mLastListener != null)
			lm.removeUpdates(mLastListener);
		mLastListener = new MobileLocationListener(this);
		// The provider string, "network" or "gps", is passed through unchanged. The null Looper
		// makes the single update arrive on the calling thread's looper.
		if (info.isSingle())
			lm.requestSingleUpdate(info.getProvider(), mLastListener, null);
		else
			lm.requestLocationUpdates(info.getProvider(), TIMEOUT, DISTANCE, mLastListener);
	}

}
