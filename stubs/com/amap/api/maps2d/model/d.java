// Stand-in for the AMap 2D SDK's Marker under its obfuscated name (as com.galnovex.uap.um calls it): a(boolean) visible, a(LatLng) position, a() remove.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.a_2;

public class d extends Marker {
	public d(a_2 map, MarkerOptions o) {
		super(map, o);
	}

	public void a(boolean v) {
		visible = v;
		map.d();
	}

	public void a(LatLng p) {
		setPosition(p);
	}

	public void a() {
		map.markers.remove(this);
		map.d();
	}
}
