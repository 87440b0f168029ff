// Stand-in for the AMap 2D SDK's CameraUpdateFactory: newLatLng() moves the camera to a point.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLng(LatLng target) {
		return new CameraUpdate(target);
	}
}
