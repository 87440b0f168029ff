// Stand-in for the AMap 2D SDK's info window click listener (obfuscated name).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public interface e {
	void c(Marker marker);
}
