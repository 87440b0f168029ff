// Stand-in for the AMap 2D SDK's Marker: id, title, snippet, icon, position and visibility; remove() takes it off its map.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public class Marker {
	private static int count;
	final AMap map;
	final String id;
	public LatLng position;
	public BitmapDescriptor icon;
	public boolean visible;
	public final float anchorU, anchorV;
	final String title, snippet;

	public Marker(AMap map, MarkerOptions o) {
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

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setIcon(BitmapDescriptor d) {
		icon = d;
		map.invalidate();
	}

	public void setPosition(LatLng p) {
		position = p;
		map.invalidate();
	}

	public void setVisible(boolean v) {
		visible = v;
		map.invalidate();
	}

	public void remove() {
		map.markers.remove(this);
		map.invalidate();
	}
}
