// Stand-in for the AMap search SDK's RegeocodeAddress: the formatted address, null when no known place is near.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String address;

	RegeocodeAddress(String address) {
		this.address = address;
	}

	public String getFormatAddress() {
		return address;
	}
}
