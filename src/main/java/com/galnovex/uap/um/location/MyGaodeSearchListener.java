/*
 * Completes an AMap request that asked for an address. On a reverse-geocode result it adds the
 * formatted address to the bound JSON, stores it, and signals the callback with code 1. Forward
 * geocode results are ignored.
 */
package com.galnovex.uap.um.location;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.json.JSONException;
import org.json.JSONObject;

class MyGaodeSearchListener implements OnGeocodeSearchListener{

	final AMapLocProcessor processor;
	
	MyGaodeSearchListener(AMapLocProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int code) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {
		// A null result ends without calling the listener.
		if (result != null) {
			String address = result.getRegeocodeAddress().getFormatAddress();
			try {
				// Passing null returns the bound object without re-adding coordinates;
				// GaodeLocationListener pushed those earlier.
				JSONObject json = processor.getDataObject(null);
				if (json != null) {
					json.put("address", address);
					processor.push(json);
				}
				processor.listener.callback(1, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
