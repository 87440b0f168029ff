// Stand-in for the AMap 2D SDK's BitmapDescriptorFactory: an icon from a drawable resource, or the default pin (of some hue).
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue, 0);
	}

	public static BitmapDescriptor defaultMarker() {
		return defaultMarker(0);
	}

	public static BitmapDescriptor fromResource(int res) {
		return new BitmapDescriptor(0, res);
	}
}
