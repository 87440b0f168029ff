// Stand-in for the AMap location SDK's DPoint.
package com.amap.api.location;

public class DPoint {
	private double latitude, longitude;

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
