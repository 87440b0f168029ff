// Stand-in for the AMap search SDK's GeocodeResult.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
	private final List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();

	GeocodeResult(List<LatLonPoint> points) {
		for (LatLonPoint p : points) list.add(new GeocodeAddress(p));
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return list;
	}
}
