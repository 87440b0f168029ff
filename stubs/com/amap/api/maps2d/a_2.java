// Stand-in for the AMap 2D SDK's map object under its obfuscated name (the name com.galnovex.uap.um calls): markers, lines, camera and listeners.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	final MapView view;
	final s settings = new s();
	public final List<Marker> markers = new ArrayList<Marker>();
	final List<PolylineOptions> lines = new ArrayList<PolylineOptions>();
	LatLng target = new LatLng(39.90923, 116.397428);
	float zoom = 15;
	k markerClick;
	f mapClick;

	a_2(MapView view) {
		this.view = view;
	}

	/** UI settings. */
	public s b() {
		return settings;
	}

	/** Adds a marker. */
	public d a(MarkerOptions o) {
		d m = new d(this, o);
		markers.add(m);
		view.invalidate();
		return m;
	}

	/** Adds a line. */
	public void a(PolylineOptions o) {
		lines.add(o);
		view.invalidate();
	}

	/** Moves the camera. */
	public void b(CameraUpdate u) {
		if (u.target != null) target = u.target;
		view.invalidate();
	}

	/** Redraws. */
	public void d() {
		view.invalidate();
	}

	public void a(k l) {
		markerClick = l;
	}

	public void a(f l) {
		mapClick = l;
	}
}
