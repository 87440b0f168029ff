// Stand-in for the AMap 2D SDK's UiSettings (obfuscated name): a() turns the zoom controls on or off.
package com.amap.api.maps2d;

public class s {
	boolean zoomControls = true;

	public void a(boolean enabled) {
		zoomControls = enabled;
	}
}
