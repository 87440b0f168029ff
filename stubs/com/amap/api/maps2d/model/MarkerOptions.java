// Stand-in for the AMap 2D SDK's MarkerOptions.
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public class MarkerOptions {
	LatLng position;
	String title;
	public String snippet;
	BitmapDescriptor icon;
	float anchorU = 0.5f, anchorV = 1f;
	boolean visible = true;
	int period = 20;

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions position(LatLng p) {
		position = p;
		return this;
	}

	public MarkerOptions icons(ArrayList<BitmapDescriptor> list) {
		if (list != null && !list.isEmpty()) icon = list.get(0);
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor d) {
		icon = d;
		return this;
	}

	public MarkerOptions title(String t) {
		title = t;
		return this;
	}

	public MarkerOptions visible(boolean v) {
		visible = v;
		return this;
	}

	/** Frames between icon changes. */
	public MarkerOptions period(int p) {
		period = p;
		return this;
	}
}
