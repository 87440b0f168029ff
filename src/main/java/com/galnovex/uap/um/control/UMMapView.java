/*
 * Embeds an AMap 2D map in a layout and exposes it as a UM control driven by string properties and
 * script callbacks. Location fixes and the position, posx and posy properties all write the shared
 * mPoint. gotoByPosition then starts an asynchronous reverse-geocode whose answer goes to the
 * AMapGeocodeSearchListener, and address plus city start a forward geocode the same way. Other
 * properties place nearby markers, draw a track as polyline segments or set the images kept by the
 * inner map, and keys not consumed here fall through to the ThirdControl. Map taps are raised as
 * onmapclick events through that ThirdControl, while marker taps call the script method named in
 * the marker's own JSON.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;
import com.galnovex.uap.um.control.mapview.AMapGeocodeSearchListener;
import com.galnovex.uap.um.control.mapview.MarkerInfo;
import com.galnovex.uap.um.core.IActivityEvents;
import com.galnovex.uap.um.core.JSCore;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMMapView extends LinearLayout implements AMap.OnMapClickListener , AMap.OnMarkerClickListener, UMControl, IActivityEvents {
	/**
	 * Property key whose value is a JSON array of marker objects; setNearbyData replaces the
	 * markers kept in mMarkers with them.
	 */
	private static final String AROUND_POSITION = "aroundpoi";

	// Events
	private static final String ON_MAP_CLICK = "onmapclick";

	// Properties
	private static final String POSY = "posy";
	/**
	 * posx reads and writes the latitude of mPoint and posy the longitude, in both getProperty and
	 * setProperty.
	 */
	private static final String POSX = "posx";
	
	/**
	 * Public keys used both in outgoing map-click events and in incoming position, marker and
	 * track JSON.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	private static final String ADDRESS = "address";
	private static final String CITY = "city";
	private static final String KEYWORD = "keyword";
	private static final String IS_SINGLE = "single";
	private static final String AUTO = "auto";
	private static final String POSITION = "position";
	private static final String LOCATION = "location";
	private static final String ON_CLICK = "onclick";
	private static final String PROVIDER = "provider";
	private static final String ACCURACY = "accuracy";
	private static final String SPEED = "speed";

	private static final String MARKER_ON_CLICK_PARAM_NAME = "marker";

	/**
	 * Receives the fixes requested by getLocation; only the AMapLocation overload acts, the plain
	 * Location and provider callbacks are empty.
	 */
	private AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// A null fix is ignored, keeping the previous point and mLocation.
			if (location != null) {
				mLocation = location;
				mPoint.setLatitude(location.getLatitude());
				mPoint.setLongitude(location.getLongitude());
				// Each accepted fix starts a reverse-geocode for the new point.
				gotoByPosition();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	private GaodeInnerMapView mMapView = null;
	private LocationManagerProxy mLocationManagerProxy = null;
	/**
	 * Point shared by location fixes and the position, posx and posy properties; the starting
	 * -123456 values keep gotoByPosition from querying until coordinates are written.
	 */
	LatLonPoint mPoint = new LatLonPoint(-123456, -123456);
	AMapLocation mLocation = null;
	/**
	 * Receives the property keys this class does not consume and every event registration, and
	 * backs getAllProperty.
	 */
	ThirdControl mControl = new ThirdControl(this);

	private GeocodeSearch mkSearch = null;      

	String keyword = "";
	boolean haskey = false;

	PoiSearch.Query mQuery = null;
	
	/**
	 * Colour and width are read when setTrack draws, so they affect only tracks drawn after they
	 * are set.
	 */
	private int trackColor = Color.RED;
	private int trackwidth = 5;
	
	//定位标记
	private Marker main = null;
	/**
	 * address and city are kept separately; a geocode starts only when city is set while addr is
	 * already non-empty.
	 */
	private String city = "";
	private String addr = "";
	/**
	 * When true getLocation asks for one fix, otherwise for repeated fixes at a 3000 interval.
	 */
	private boolean isSingle = true;

	String actionid = "";
	String userid = "";

	/**
	 * Markers from addMarker keyed by the map's marker id, so a tapped Marker can be mapped back
	 * to its JSON data; the main marker is not stored here.
	 */
	private HashMap<String, MarkerInfo> mMarkers = new HashMap<String, MarkerInfo>();

	public UMMapView(Context context) {
		this(context, null);
	}

	public UMMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
	
	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}
	
	final void gotoByPosition() {
		// Either coordinate below -1 skips the query. This holds while mPoint keeps its initial
		// values, and also after posx alone is set: posx=30 then posy=120 queries only on the
		// second call.
		if (mPoint.getLatitude() < -1 || mPoint.getLongitude() < -1) {
			return;
		}

		// The query is asynchronous; its result is delivered to the AMapGeocodeSearchListener
		// registered in initView, not returned here.
		RegeocodeQuery query = new RegeocodeQuery(mPoint, 200,
				GeocodeSearch.AMAP);
		mkSearch.getFromLocationAsyn(query);
	}
	
	
	private void initView(Context context) {
		// The inner map gets onCreate with no saved state right away; the host must forward pause,
		// resume and destroy through the IActivityEvents methods below.
		this.mMapView = new GaodeInnerMapView(context);
		this.mMapView.onCreate(null);
		this.mMapView.setFocusable(true);
		this.mMapView.setClickable(true);
		mMapView.getAmap().setOnMarkerClickListener(this);
		mMapView.getAmap().setOnMapClickListener(this);
		// -1 for both sizes makes the map fill this layout.
		addView(mMapView, -1, -1);
		this.mkSearch = new GeocodeSearch(context);
		// The geocode listener receives this view and the map, so the results of both forward and
		// reverse lookups are handled there.
		mkSearch.setOnGeocodeSearchListener(new AMapGeocodeSearchListener(context, this, mMapView));
		this.mLocationManagerProxy = LocationManagerProxy.getInstance(context);
	}

	/**
	 * The name test shows a toast with the marker JSON; any other name is resolved by JSCore and
	 * called with the marker JSON. A null argument becomes an empty object.
	 */
	private void preformMarkerClick(String methodName, JSONObject paramVal) {
		if (paramVal == null) {
			paramVal = new JSONObject();
		}

		if (methodName.equals("test")) {
			Toast.makeText(getContext(), "marker - " + paramVal.toString(),
					Toast.LENGTH_SHORT).show();
		} else {
			JSCore.execJsMethod(JSCore.getMethodName(methodName), this,
					paramVal);
		}
	}

	/**
	 * A missing latitude or longitude becomes NaN through optDouble. The marker is stored under
	 * its getId() value so onMarkerClick can find its data again.
	 */
	public Marker addMarker(JSONObject data) {
		LatLng pos = new LatLng(data.optDouble("latitude"), data
				.optDouble("longitude"));
		// The icon comes from the map's current around image name, so changing around-img affects
		// only markers added afterwards; the centre anchor puts the icon's middle on the
		// coordinate.
		MarkerOptions markerOpt = new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(BitmapUtil.getImageResourceIDByImageFileName(
						getContext(), mMapView.getAroundImg())));
		Marker marker = mMapView.getAmap().addMarker(markerOpt);

		marker.setVisible(true);
		marker.setPosition(pos);
		
		mMarkers.put(marker.getId(), new MarkerInfo(marker, data));
		return marker;
	}

	public void clearMarker() {
		// Each stored marker is removed from the map first, then the map is emptied; the main
		// location marker is left in place.
		Iterator<String> it = mMarkers.keySet().iterator();
		while (it.hasNext()) {
			String marker = it.next();
			removeMarker(mMarkers.get(marker).getMarkerObject());
		}
		mMarkers.clear();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	public LatLng getCurrentPoint()
	{
		return convertToLatLng(mPoint);
	}
	
	public void getLocation() {
		try {
			// On failure a toast shows the exception message instead of throwing. 10 is passed as
			// the distance argument, and the fixes arrive in locationListener.
			mLocationManagerProxy.requestLocationData(
					"lbs", isSingle ? -1 : 3000,
					10, locationListener);
		} catch (Exception e) {
			Toast.makeText(getContext(), "Error - " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public Marker getMainMarker() {
		// Created lazily on the first call with the default hue 0 icon and no position; later
		// calls return the same marker.
		if (main == null) {
			MarkerOptions markerOpt = new MarkerOptions().anchor(0.5f,
					0.5f).icon(BitmapDescriptorFactory.defaultMarker(0.0f));
			main = mMapView.getAmap().addMarker(markerOpt);
		}
		return main;
	}

	public MarkerOptions getMarkerFromPosition(LatLng position, String iconType,
			String title) {
		BitmapDescriptor icon;
		// Only the emptiness of iconType matters: any non-empty value selects the around image,
		// otherwise the default marker icon is used. The options are returned without being added
		// to the map.
		if (TextUtils.isEmpty(iconType)) {
			icon = BitmapDescriptorFactory.defaultMarker();
		} else {
			icon = BitmapDescriptorFactory.fromResource(BitmapUtil.getImageResourceIDByImageFileName(
					getContext(), mMapView.getAroundImg()));
		}
		MarkerOptions markerOpt = new MarkerOptions().anchor(0.5f,
				0.5f).position(position).title(title).visible(true).icon(icon);
		return markerOpt;
	}

	public PoiSearch.Query getPoiSearchQuery() {
		return mQuery;
	}

	@Override
	public String getProperty(String key) {
		if (key.equalsIgnoreCase(LOCATION)) {
			JSONObject result = new JSONObject();
			try {
				result.put(LATITUDE, mPoint.getLatitude());
				result.put(LONGITUDE, mPoint.getLongitude());
				// Before the first fix mLocation is null, so getSpeed throws and the empty catch
				// returns only latitude and longitude.
				result.put(SPEED, mLocation.getSpeed());
				result.put(PROVIDER, mLocation.getProvider());
				result.put(ACCURACY, mLocation.getAccuracy());
			} catch (Exception e) {}
			return result.toString();
		} else {
			if (key.equalsIgnoreCase(POSX)) {
				return mPoint.getLatitude() + "";
			} else if (key.equalsIgnoreCase(POSY)) {
				return mPoint.getLongitude() + "";
			} else {
				return mControl.getProperty(key);
			}
		}
	}

	public void gotoByAddressAndCity(String address, String city) {
		// Both parts must be non-empty; the forward-geocode result also goes to the shared geocode
		// listener.
		if (TextUtils.isEmpty(address) || TextUtils.isEmpty(city)) {
			return;
		}
		GeocodeQuery query = new GeocodeQuery(address, city);
		mkSearch.getFromLocationNameAsyn(query);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
	}

	@Override
	public void onMapClick(LatLng point) {
		// The cast requires the view to live in a UMActivity; the event carries the tapped
		// latitude and longitude under onmapclick.
		UMEventArgs e = UMEventArgs.obtain((UMActivity) getContext());
		e.put(LATITUDE, point.latitude);
		e.put(LONGITUDE, point.longitude);
		mControl.onEvent(ON_MAP_CLICK, this, e);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Unknown markers, such as the main marker, and markers without an onclick entry return
		// false, so the click is not reported as handled; true follows a call to
		// preformMarkerClick.
		MarkerInfo markerInfo = mMarkers.get(marker.getId());
		if (markerInfo == null) {
			return false;
		}
		String method = markerInfo.getInfo(ON_CLICK);
		if (TextUtils.isEmpty(method)) {
			return false;
		}
		preformMarkerClick(method, markerInfo.getInfo());
		return true;
	}

	@Override
	public void onPause() {
		mMapView.onPause();
	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
		mMapView.onResume();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	public void removeMarker(Marker marker) {
		// invalidate asks the map to redraw after the removal.
		marker.remove();
		mMapView.getAmap().invalidate();
	}

	@Override
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}

	public void setNearbyData(String data) {
		try {
			// Parsing comes first, so malformed JSON leaves the existing markers untouched; valid
			// input replaces them, and non-object entries are skipped.
			JSONArray list = new JSONArray(data);
			clearMarker();
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				if (obj == null) {
					continue;
				}
				addMarker(obj);
			}
		} catch (JSONException e) {}
	}

	@Override
	public void setProperty(UMAttributeSet es) {
        // single is consumed here and removed from the set, so mControl never sees it.
        if (es.containsKey(IS_SINGLE)) {
            setProperty(IS_SINGLE, es.pop(IS_SINGLE));
        }
        mControl.setProperty(es);
	}

	@Override
	public void setProperty(String key, String value) {
		// auto ignores its value and starts location requests with the current single setting.
		if (key.equalsIgnoreCase(AUTO)) {
			getLocation();
		} else if (key.equalsIgnoreCase(IS_SINGLE)) {
			// Any value other than false, in any case, turns single mode on.
			isSingle = !value.equalsIgnoreCase("false");
		} else {
			// After this branch the position key still runs through the chain below and ends up
			// forwarded to mControl.
			if(key.equalsIgnoreCase(POSITION))
			{
				try {
					JSONObject json = new JSONObject(value);
					mPoint.setLatitude(json.optDouble(LATITUDE));
					mPoint.setLongitude(json.optDouble(LONGITUDE));
					gotoByPosition();
				} catch (Exception e) {}
			}
			if (key.equalsIgnoreCase(POSX)) {
				try {
					mPoint.setLatitude(Double.parseDouble(value));
					gotoByPosition();
				} catch (Exception e) {}
			} else if (key.equalsIgnoreCase(POSY)) {
				try {
					mPoint.setLongitude(Double.parseDouble(value));
					gotoByPosition();
				} catch (Exception e) {}
			} else if (key.equalsIgnoreCase(ADDRESS)) {
				// Stored only; the geocode is started from the city branch, so address must be set
				// before city.
				addr = value;
			} else if (key.equalsIgnoreCase(CITY)) {
				city = value;
				if (!city.equalsIgnoreCase("") && !addr.equalsIgnoreCase("")) {
					gotoByAddressAndCity(addr, city);
				}
			} else {
				// keyword is stored and starts location, then the key continues down the chain and
				// is also forwarded to mControl.
				if (key.equalsIgnoreCase(KEYWORD)) {
					keyword = new String(value);
					getLocation();
				}
				if (key.equalsIgnoreCase(AROUND_POSITION)) {
					setNearbyData(value);
				} else if (key.equalsIgnoreCase("location-img")) {
					mMapView.setLocationImg(value);
				} else if (key.equalsIgnoreCase("around-img")) {
					mMapView.setAroundImg(value);
				} else if (key.equalsIgnoreCase("track")) {
					setTrack(value);
				} else if (key.equalsIgnoreCase("trackcolor")) {
					// parseColor here and parseInt below are not guarded, so a bad colour or width
					// throws to the caller; both only take effect on the next track.
					trackColor = Color.parseColor(value);
				} else {
					if (key.equalsIgnoreCase("trackwidth")) {
						trackwidth = Integer.parseInt(value);
					} else
						mControl.setProperty(key, value);
				}
			}
		}
	}
	
	public void setTrack(String trackData) {
		try {
			LatLng[] mPositions = new LatLng[100];
			JSONArray array = new JSONArray(trackData);
			// More than 100 points returns without drawing anything, since the array holds 100.
			if (array.length() > 100) {
				return;
			}

			// Only JSONException is caught; a non-object entry or a non-numeric coordinate throws
			// out of the method. Drawing starts only after every point parses, so a failure draws
			// nothing.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);

				String lat = obj.getString(LATITUDE);
				String lon = obj.getString(LONGITUDE);				
				mPositions[i] = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));				
			}

			// Each neighbouring pair becomes its own two-point polyline: 4 points draw 3 segments,
			// and 0 or 1 point draws none. Earlier tracks stay on the map.
			for (int i = 0; i < array.length() - 1; i++) {
				mMapView.getAmap().addPolyline(new PolylineOptions().add(mPositions[i], mPositions[i + 1]).color(trackColor).width((float) trackwidth));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public void stopLocation() {
		// Unregisters locationListener from the location proxy, which ends repeated fixes.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(locationListener);
		}
	}
}
