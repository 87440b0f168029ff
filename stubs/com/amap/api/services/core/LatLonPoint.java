// Stand-in for the AMap search SDK's LatLonPoint.
package com.amap.api.services.core;

public class LatLonPoint {
	private double latitude, longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double v) {
		latitude = v;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double v) {
		longitude = v;
	}
}
