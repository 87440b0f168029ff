// Stand-in for the AMap 2D SDK's AMap: the map object, with its markers, lines, camera, UI settings and listeners.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	final MapView view;
	final UiSettings settings = new UiSettings();
	public final List<Marker> markers = new ArrayList<Marker>();
	final List<PolylineOptions> lines = new ArrayList<PolylineOptions>();
	LatLng target = new LatLng(39.90923, 116.397428);
	float zoom = 15;
	OnMarkerClickListener markerClick;
	OnMapClickListener mapClick;
	InfoWindowAdapter infoWindowAdapter;
	OnInfoWindowClickListener infoWindowClick;
	OnMapLoadedListener loaded;
	OnMarkerDragListener drag;

	AMap(MapView view) {
		this.view = view;
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public UiSettings getUiSettings() {
		return settings;
	}

	public Marker addMarker(MarkerOptions o) {
		Marker m = new Marker(this, o);
		markers.add(m);
		view.invalidate();
		return m;
	}

	/** Adds a line (the SDK returns the Polyline; no caller uses it). */
	public void addPolyline(PolylineOptions o) {
		lines.add(o);
		view.invalidate();
	}

	public void moveCamera(CameraUpdate u) {
		if (u.target != null) target = u.target;
		view.invalidate();
	}

	/** Redraws. */
	public void invalidate() {
		view.invalidate();
	}

	/** Clears markers and lines. */
	public void clear() {
		markers.clear();
		lines.clear();
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClick = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClick = l;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
		infoWindowClick = l;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener l) {
		loaded = l;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener l) {
		drag = l;
	}
}
