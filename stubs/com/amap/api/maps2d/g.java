// Stand-in for the AMap 2D SDK's map loaded listener (obfuscated name).
package com.amap.api.maps2d;

public interface g {
	void a();
}
