// Stand-in for the AMap 2D SDK's LatLng (obfuscated fields: b latitude, c longitude).
package com.amap.api.maps2d.model;

public class LatLng {
	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		b = latitude;
		c = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + b + "," + c + ")";
	}
}
