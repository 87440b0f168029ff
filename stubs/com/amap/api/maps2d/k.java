// Stand-in for the AMap 2D SDK's marker click listener (obfuscated name); the code overrides it under both of its marker types.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.d;

public interface k {
	default boolean onMarkerClick(Marker marker) {
		return onMarkerClick((d) marker);
	}

	default boolean onMarkerClick(d marker) {
		return false;
	}
}
