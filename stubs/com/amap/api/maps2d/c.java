// Stand-in for the AMap 2D SDK's info window adapter (obfuscated name): a() the window, b() its contents.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

public interface c {
	View a(Marker marker);

	View b(Marker marker);
}
