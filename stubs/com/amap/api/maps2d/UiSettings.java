// Stand-in for the AMap 2D SDK's UiSettings: setZoomControlsEnabled() turns the zoom controls on or off.
package com.amap.api.maps2d;

public class UiSettings {
	boolean zoomControls = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}
}
