// Stand-in for the AMap 2D SDK's PoiOverlay: a() puts a marker on each POI, b() takes them off, c() centres the camera on them.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.a_2;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.d;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private final a_2 map;
	private final List<PoiItem> items;
	private final List<d> markers = new ArrayList<d>();

	public PoiOverlay(a_2 map, List<PoiItem> items) {
		this.map = map;
		this.items = items;
	}

	public void a() {
		for (PoiItem p : items) {
			MarkerOptions o = new MarkerOptions().a(new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude())).a(p.getTitle());
			o.snippet = p.getSnippet();
			markers.add(map.a(o));
		}
	}

	public void b() {
		for (d m : markers) m.a();
		markers.clear();
	}

	public void c() {
		if (items.isEmpty()) return;
		double lat = 0, lng = 0;
		for (PoiItem p : items) {
			lat += p.getLatLonPoint().getLatitude();
			lng += p.getLatLonPoint().getLongitude();
		}
		map.b(CameraUpdateFactory.a(new LatLng(lat / items.size(), lng / items.size())));
	}
}
