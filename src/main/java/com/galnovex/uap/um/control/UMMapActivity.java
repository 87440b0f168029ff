/*
 * Shows a single UMMapView inside a bare LinearLayout and sets it up from the launching Intent's
 * string extras. An "auto" extra equal to "true" (any case) turns on the view's auto property;
 * otherwise a posx/posy pair is passed through unchanged as strings.
 */
package com.galnovex.uap.um.control;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.core.UMActivity;

public class UMMapActivity extends UMActivity {
	private UMMapView map2 = null;
	LinearLayout ll = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll = new LinearLayout(this);
		setContentView(ll);
		Intent i = getIntent();
		// The branch depends on the mapsdk setting, but each branch builds the view and reads the
		// extras the same way.
		if (ApplicationContext.getCurrent(UMMapActivity.this).getValue("mapsdk").equalsIgnoreCase("gaode")) {
			map2 = new UMMapView(UMMapActivity.this);
			ll.addView(map2);
			// Auto takes precedence: with auto="true", posx and posy are ignored even when
			// supplied, while auto="false" still falls through to them.
			if (i.hasExtra("auto") && i.getStringExtra("auto").equalsIgnoreCase("true")) {
				map2.setProperty("auto", "true");
			} else if (i.hasExtra("posx") && i.hasExtra("posy")) {
				String posx_value = i.getStringExtra("posx");
				String posy_value = i.getStringExtra("posy");
				map2.setProperty("posx", posx_value);
				map2.setProperty("posy", posy_value);
			}
		} else {
			map2 = new UMMapView(UMMapActivity.this);
			ll.addView(map2);
			if (i.hasExtra("auto") && i.getStringExtra("auto").equalsIgnoreCase("true")) {
				map2.setProperty("auto", "true");
			} else if (i.hasExtra("posx") && i.hasExtra("posy")) {
				String posx_value = i.getStringExtra("posx");
				String posy_value = i.getStringExtra("posy");
				map2.setProperty("posx", posx_value);
				map2.setProperty("posy", posy_value);
			}
		}
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
	}

	@Override
	public String getControllerName() {
		return null;
	}

	@Override
	public void onAfterInit() {
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public String getContextName() {
		return null;
	}

}
