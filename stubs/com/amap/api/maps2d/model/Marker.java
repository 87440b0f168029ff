// Stand-in for the AMap 2D SDK's Marker: b() id, c() title, d() snippet.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.a_2;

public class Marker {
	private static int count;
	final a_2 map;
	final String id;
	public LatLng position;
	public BitmapDescriptor icon;
	public boolean visible;
	public final float anchorU, anchorV;
	final String title, snippet;

	Marker(a_2 map, MarkerOptions o) {
		this.map = map;
		synchronized (Marker.class) {
			id = "Marker" + ++count;
		}
		position = o.position;
		icon = o.icon;
		visible = o.visible;
		anchorU = o.anchorU;
		anchorV = o.anchorV;
		title = o.title;
		snippet = o.snippet;
	}

	public String b() {
		return id;
	}

	public String c() {
		return title;
	}

	public String d() {
		return snippet;
	}

	public void setIcon(BitmapDescriptor d) {
		icon = d;
		map.d();
	}

	public void setPosition(LatLng p) {
		position = p;
		map.d();
	}
}
