// Stand-in for the AMap 2D SDK's BitmapDescriptor: a marker icon, a drawable resource or a default pin of some hue.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
	public final float hue;
	public final int res;

	BitmapDescriptor(float hue, int res) {
		this.hue = hue;
		this.res = res;
	}
}
