/*
 * Requests positions through the AMap location proxy. location first stores the request and
 * callback through the base class. It then removes the updates of the listener left by any earlier
 * call and registers a fresh GaodeLocationListener that reports back to this processor.
 */
package com.galnovex.uap.um.location;

import android.content.Context;

import com.amap.api.location.LocationManagerProxy;
import com.galnovex.uap.um.util.SimpleCallback;

public class AMapLocProcessor extends LocationProcessor {

	private Context ctx;

	// Static: UMDevice.getLocation makes a new processor for each call.
	private static GaodeLocationListener mLastListener;
	
	public AMapLocProcessor(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	public void location(LocationInfo info, SimpleCallback listener) {
		super.location(info, listener);
		LocationManagerProxy mLocationManagerProxy = LocationManagerProxy.getInstance(mCtx);
		if (mLastListener != null) {
			mLocationManagerProxy.removeUpdates(mLastListener);
		}
		// Any provider other than "gps" (in any case) becomes "lbs". getLocationInfo only produces
		// "network" or "gps", so a network request maps to "lbs".
		String provider = info.getProvider().equalsIgnoreCase("gps")? "gps": "lbs";
		// A single request passes -1 in place of the TIMEOUT interval of 3000.
		long tim = info.isSingle() ? -1 : TIMEOUT;
		mLastListener = new GaodeLocationListener(this);
		mLocationManagerProxy.requestLocationData(provider, tim, DISTANCE, mLastListener);
	}

}
