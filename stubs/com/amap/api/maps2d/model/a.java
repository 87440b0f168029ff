// Stand-in for the AMap 2D SDK's BitmapDescriptorFactory under its obfuscated name: a(int) from a resource, a(float) a pin of that hue, a() the default pin.
package com.amap.api.maps2d.model;

public class a {
	public static BitmapDescriptor a(int res) {
		return BitmapDescriptorFactory.fromResource(res);
	}

	public static BitmapDescriptor a(float hue) {
		return BitmapDescriptorFactory.defaultMarker(hue);
	}

	public static BitmapDescriptor a() {
		return BitmapDescriptorFactory.defaultMarker(0);
	}
}
