/*
 * Receives AMap position fixes for an AMapLocProcessor and writes them into the processor's bound
 * field. It then either finishes with callback(1, null) or starts a reverse geocode, whose result
 * MyGaodeSearchListener completes. The plain Location callbacks are empty.
 */
package com.galnovex.uap.um.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import org.json.JSONObject;

class GaodeLocationListener implements AMapLocationListener{
	
	final AMapLocProcessor processor;
	private GeocodeSearch mkSearch;

	public GaodeLocationListener(AMapLocProcessor processor) {
		super();
		this.processor = processor;
		mkSearch = null;
		// Each listener owns one GeocodeSearch wired to MyGaodeSearchListener, so the address
		// lookup reports to the same processor.
		mkSearch = new GeocodeSearch(processor.mCtx);
		mkSearch.setOnGeocodeSearchListener(new MyGaodeSearchListener(processor));
	}

	@Override
	public void onLocationChanged(Location location) {
		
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

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			LocationInfo info = processor.info;
			JSONObject json = processor.getDataObject(location);
			// Coordinates are pushed before any address lookup, so the bound field already holds
			// the position while the geocode runs.
			processor.push(json);
			if(info.isGetAddress()){
				LatLonPoint llp = new LatLonPoint(location.getLatitude(), location.getLongitude());
				// The lookup uses radius 200 and type "autonavi". The listener callback is
				// deferred until onRegeocodeSearched.
				mkSearch.getFromLocationAsyn(new RegeocodeQuery(llp, 200, "autonavi"));	
			}else{
				processor.listener.callback(1, null);
			}
		}
	}

}
