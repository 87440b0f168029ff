// Stand-in for the AMap 2D SDK's MarkerOptions, with both the real and the obfuscated setter names the code calls.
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

	public MarkerOptions a(float u, float v) {
		return anchor(u, v);
	}

	public MarkerOptions position(LatLng p) {
		position = p;
		return this;
	}

	public MarkerOptions a(LatLng p) {
		return position(p);
	}

	public MarkerOptions icons(ArrayList<BitmapDescriptor> list) {
		if (list != null && !list.isEmpty()) icon = list.get(0);
		return this;
	}

	public MarkerOptions a(BitmapDescriptor d) {
		icon = d;
		return this;
	}

	/** Title (com.solrotec's name). */
	public MarkerOptions a(String t) {
		title = t;
		return this;
	}

	/** Title (com.galnovex.uap.um's name). */
	public MarkerOptions b(String t) {
		return a(t);
	}

	/** Visible. */
	public MarkerOptions a(boolean v) {
		visible = v;
		return this;
	}

	/** Frames between icon changes. */
	public MarkerOptions a(int p) {
		period = p;
		return this;
	}
}
