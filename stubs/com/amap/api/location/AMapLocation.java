// Stand-in for the AMap location SDK's AMapLocation: a Location with the address it was found at.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String address;

	AMapLocation(String provider, String address) {
		super(provider);
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
