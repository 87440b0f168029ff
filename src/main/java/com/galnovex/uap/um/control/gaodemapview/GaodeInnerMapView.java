/*
 * A 2D AMap MapView subclass that takes its map when constructed, adds two centre-anchored markers
 * and turns off the zoom controls. Apart from addMarker, the class only stores location-related
 * values (a point, an array of nearby points, image names, address, city, a POI count and event
 * args) for other code to read and write through getters and setters. The two construction-time
 * markers are kept in static fields, so they are shared by the class rather than owned by one
 * view.
 */
package com.galnovex.uap.um.control.gaodemapview;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.galnovex.uap.um.base.UMEventArgs;

public class GaodeInnerMapView extends MapView {
	private UiSettings mUiSettings;
	
	LatLonPoint pt = null;
	/**
	 * Preallocated with 1000 slots, all null until filled or replaced through setAroundPt.
	 */
	public LatLonPoint[] aroundPt = new LatLonPoint[1000];
	String locationImg = "";
	String aroundImg="";
	
	/**
	 * Static, so each newly constructed view overwrites both markers seen by every other user of
	 * the class.
	 */
	public static Marker regeoMarker;// 地址逆向编码Maker
	public static Marker geoMarker;// 地理编码Maker
	
	UMEventArgs args = null;
	
	private String addr = null;
	private String city = null;
	private int poinum = 0;

	private AMap amap = null;

	public GaodeInnerMapView(Context context) {
		super(context);
		// The field initializer has just set amap to null, so this branch runs on every
		// construction.
		if (amap == null) {// 地图初始化
			amap = getMap();

			mUiSettings = amap.getUiSettings();

			geoMarker = amap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(240)));
			regeoMarker = amap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.fromResource(0)));
		}
		// mUiSettings was assigned inside the branch above.
		mUiSettings.setZoomControlsEnabled(false);
	}
	
	/**
	 * 增加marker
	 */
	public void addMarker(LatLng point) {
		// Each call adds another marker; the returned Marker is not kept, so it cannot be removed
		// through this class.
		amap.addMarker(new MarkerOptions().position(point)
				.anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(240)));
	}
	
	public String getAddr() {
		return addr;
	}
	
	public AMap getAmap() {
		return amap;
	}

	public UMEventArgs getArgs() {
		return args;
	}

	public String getAroundImg() {
		return aroundImg;
	}
	
	public LatLonPoint[] getAroundPt() {
		return aroundPt;
	}

	public String getCity() {
		return city;
	}

	public String getLocationImg() {
		return locationImg;
	}
	
	public int getPoinum() {
		return poinum;
	}

	public LatLonPoint getPt() {
		return pt;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * Replacing the map changes what addMarker and getAmap use, but leaves mUiSettings and the
	 * static markers tied to the map from construction.
	 */
	public void setAmap(AMap amap) {
		this.amap = amap;
	}

	public void setArgs(UMEventArgs args) {
		this.args = args;
	}

	public void setAroundImg(String aroundImg) {
		this.aroundImg = aroundImg;
	}

	public void setAroundPt(LatLonPoint[] aroundPt) {
		this.aroundPt = aroundPt;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLocationImg(String locationImg) {
		this.locationImg = locationImg;
	}

	public void setPoinum(int poinum) {
		this.poinum = poinum;
	}

	public void setPt(LatLonPoint pt) {
		this.pt = pt;
	}
}
