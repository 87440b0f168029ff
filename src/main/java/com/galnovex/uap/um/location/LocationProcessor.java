/*
 * Base for location sources. getLocationInfo turns event arguments into a LocationInfo, and
 * location() stores that request and its callback for the listeners to read. The listeners then
 * call getDataObject and push to merge a fix into the JSON bound in the activity's context.
 * Subclasses override location() to start the actual updates and call super first so that info and
 * listener are set.
 */
package com.galnovex.uap.um.location;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.SimpleCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocationProcessor {

	protected Context mCtx=null;
	/**
	 * TIMEOUT is the interval in milliseconds and DISTANCE the minimum move in metres passed to
	 * requestLocationUpdates and requestLocationData.
	 */
	protected static final int TIMEOUT =3000;
	protected static final int DISTANCE =10;
	protected SimpleCallback listener=null;
	protected LocationInfo info=null;

	private static final String IS_GET_ADDRESS="isGetAddress";
	

	public LocationProcessor(Context mCtx) {
		this.mCtx = mCtx;
	}

	/**
	 * Writes coordinates, speed, provider and accuracy into the given object, or into a new one
	 * when it is null. Only an AMapLocation supplies an address; other fixes get an empty string.
	 * A failing put is swallowed, which leaves the object partly filled.
	 */
	public static JSONObject convertToJson(JSONObject json, Location loc) {
		if (json == null) {
			json = new JSONObject();
		}
		double longitude = loc.getLongitude();
		double latitude = loc.getLatitude();

		try {
			json.put("latitude", latitude);
			json.put("longitude", longitude);
			json.put("speed", loc.getSpeed());
			json.put("provider", loc.getProvider());
			json.put("accuracy", loc.getAccuracy());
			if (loc instanceof AMapLocation) {
				json.put("address", ((AMapLocation) loc).getAddress());
			} else {
				json.put("address", "");
			}
		} catch (Exception e) {
		}
		return json;
	}

	/***
	 * 在预先绑定的字段中，获取原始数据
	 * @param loc
	 */
	JSONObject getDataObject(Location loc) {
		JSONObject json = null;
		try {
			// Starts from the JSON already stored under the bind field, so the fix overwrites
			// matching keys and other keys survive. Outside a UMActivity it starts from null.
			if (mCtx instanceof UMActivity) {
				json = ((UMActivity) mCtx).getUMContext().getJSONObject(
						info.getBindfield());
			}
			// With a null location the bound object comes back unchanged, which the geocode
			// listener uses to add only the address.
			if (loc != null) {
				json = convertToJson(json, loc);
			}
		} catch (JSONException e) {
			// After a failed lookup the result is an empty object without any fix fields.
			json = new JSONObject();
		}
		return json;
	}

	public LocationInfo getLocationInfo(UMEventArgs args) {
		LocationInfo info = new LocationInfo();
		// single and network both default to true, so missing arguments give one network fix.
		// network set to false selects "gps".
		info.setSingle(args.getBoolean("single", true));
		String provider = args.getBoolean("network", true) ? "network"
				: "gps";
		info.setProvider(provider);
		info.setBindfield(args.getString("bindfield", ""));
		
		boolean isAddress = false;
		// The camel-case key wins. The all-lowercase form is read only when the camel-case key is
		// absent.
		if (args.containkey(IS_GET_ADDRESS)) {
			isAddress = args.getBoolean(IS_GET_ADDRESS, false);
		}
		else if (args.containkey(IS_GET_ADDRESS.toLowerCase())) {
			isAddress = args.getBoolean(IS_GET_ADDRESS.toLowerCase(), false);
		}

		info.setGetAddress(isAddress);
		return info;
	}

	public void location(LocationInfo info, SimpleCallback listener) {
		this.listener = listener;
		this.info = info;
	}
	
	/**
	 * Writes only when the context is a UMActivity; otherwise the data is dropped.
	 */
	void push(JSONObject data ){
		if (mCtx instanceof UMActivity) {
			((UMActivity) mCtx).setValue(info.getBindfield(), data);
		}
	}
	
}
