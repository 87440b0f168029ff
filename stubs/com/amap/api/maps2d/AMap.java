// Stand-in for the AMap 2D SDK's AMap (the name com.solrotec calls): the map object of a_2 plus clearing and the other listeners.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class AMap extends a_2 {
	c infoWindowAdapter;
	e infoWindowClick;
	g loaded;
	l drag;

	AMap(MapView view) {
		super(view);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public Marker addMarker(MarkerOptions o) {
		return a(o);
	}

	/** Clears markers and lines. */
	public void a() {
		markers.clear();
		lines.clear();
		view.invalidate();
	}

	public void a(c adapter) {
		infoWindowAdapter = adapter;
	}

	public void a(e l) {
		infoWindowClick = l;
	}

	public void a(g l) {
		loaded = l;
	}

	public void a(l l) {
		drag = l;
	}
}
