// Stand-in for the AMap search SDK's GeocodeSearch: answers from the local place list, on the main thread after the call returns.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int code);

		void onRegeocodeSearched(RegeocodeResult result, int code);
	}

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
		listener = l;
	}

	public void getFromLocationAsyn(final RegeocodeQuery q) {
		handler.post(new Runnable() {
			public void run() {
				LatLonPoint p = q.point;
				String addr = PlaceList.addressNear(p.getLatitude(), p.getLongitude(), q.radius);
				if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(addr)), 0);
			}
		});
	}

	public void getFromLocationNameAsyn(final GeocodeQuery q) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onGeocodeSearched(new GeocodeResult(PlaceList.byName(q.name, q.city)), 0);
			}
		});
	}
}
