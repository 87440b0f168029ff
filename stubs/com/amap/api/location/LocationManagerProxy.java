// Stand-in for the AMap location SDK's LocationManagerProxy: reports the position set by the system property amap.location ("lat,lng"), with the address of the nearest known place; none while it is unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	public static final String SETTING = "amap.location";
	private static LocationManagerProxy instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) instance = new LocationManagerProxy();
		return instance;
	}

	/** minTime -1 gives one fix; otherwise a fix every minTime ms until removeUpdates. */
	public void requestLocationData(final String provider, final long minTime, float minDistance, final AMapLocationListener listener) {
		removeUpdates(listener);
		Runnable fix = new Runnable() {
			public void run() {
				String[] v = System.getProperty(SETTING, "").split(",");
				if (v.length >= 2) {
					double lat = Double.parseDouble(v[0].trim()), lng = Double.parseDouble(v[1].trim());
					AMapLocation loc = new AMapLocation(provider, PlaceList.addressNear(lat, lng, 1000));
					loc.setLatitude(lat);
					loc.setLongitude(lng);
					loc.setTime(System.currentTimeMillis());
					listener.onLocationChanged(loc);
				}
				if (minTime > 0 && requests.get(listener) == this) handler.postDelayed(this, minTime);
				else requests.remove(listener);
			}
		};
		requests.put(listener, fix);
		handler.post(fix);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable r = requests.remove(listener);
		if (r != null) handler.removeCallbacks(r);
	}
}
