// Stand-in for the AMap 2D SDK's PoiOverlay: addToMap() puts a marker on each POI, removeFromMap() takes them off, zoomToSpan() centres the camera on them.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private final AMap map;
	private final List<PoiItem> items;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List<PoiItem> items) {
		this.map = map;
		this.items = items;
	}

	public void addToMap() {
		for (PoiItem p : items) {
			MarkerOptions o = new MarkerOptions().position(new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude())).title(p.getTitle());
			o.snippet = p.getSnippet();
			markers.add(map.addMarker(o));
		}
	}

	public void removeFromMap() {
		for (Marker m : markers) m.remove();
		markers.clear();
	}

	public void zoomToSpan() {
		if (items.isEmpty()) return;
		double lat = 0, lng = 0;
		for (PoiItem p : items) {
			lat += p.getLatLonPoint().getLatitude();
			lng += p.getLatLonPoint().getLongitude();
		}
		map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat / items.size(), lng / items.size())));
	}
}
