/*
 * Receives platform LocationManager fixes for a MobileProcessor. It merges the coordinates into
 * the bound JSON, stores it, and signals the callback with code 1. Provider and status events are
 * ignored.
 */
package com.galnovex.uap.um.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.json.JSONObject;

class MobileLocationListener implements LocationListener{

	final MobileProcessor processor;
	JSONObject result;
	
	MobileLocationListener(MobileProcessor processor) {
		this.processor = processor;
		result = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			JSONObject arrParam = processor.getDataObject(location);
			
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();
			try {
				// Re-puts the fix fields, which also fills them when getDataObject fell back to an
				// empty object.
				arrParam.put("latitude", latitude);
				arrParam.put("longitude", longitude);
				arrParam.put("speed", location.getSpeed());
				arrParam.put("provider", location.getProvider());
				// convertToJson normally sets address already; this covers an object that lacks
				// the key.
				if(!arrParam.has("address")){
					arrParam.put("address", "");	
				}
				processor.push(arrParam);
				processor.listener.callback(1, null);
			} catch (Exception e) {
				// A put failure is only printed, so the callback is not called for this fix.
				e.printStackTrace();
			}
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
	
}
