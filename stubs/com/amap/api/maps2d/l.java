// Stand-in for the AMap 2D SDK's marker drag listener (obfuscated name): d() start, e() drag, f() end.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public interface l {
	void d(Marker marker);

	void e(Marker marker);

	void f(Marker marker);
}
