package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

/**
 * A position on the map. "ishown" true: shows posx (longitude) / posy (latitude) / "name"; false: the user's
 * current position, which the title button sends back as posx, posy, posname.
 */
public class BaiduMapShownActivity extends TitleActivity {
	private MapView mapView;
	private double latitude, longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftBackground(R.drawable.back);
		boolean shown = getIntent().getBooleanExtra("ishown", false);
		String name = getIntent().getStringExtra("name");
		if (shown) {
			setPageTitle("位置");
			latitude = parse(getIntent().getStringExtra("posy"));
			longitude = parse(getIntent().getStringExtra("posx"));
		} else {
			setPageTitle("发送位置");
			setRightText("发送");
			latitude = MobileApp.getAppInstance().getLatitude();
			longitude = MobileApp.getAppInstance().getLongitude();
			name = "我的位置";
		}
		mapView = new MapView(this);
		((ViewGroup) findViewById(R.id.title_content)).addView(mapView);
		mapView.onCreate(savedInstanceState);
		LatLng point = new LatLng(latitude, longitude);
		mapView.getMap().addMarker(new MarkerOptions().position(point).title(name == null ? "" : name));
		mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(point));
	}

	private static double parse(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void rightTitleButtonClick(View v) {
		Intent result = new Intent();
		result.putExtra("posx", String.valueOf(longitude));
		result.putExtra("posy", String.valueOf(latitude));
		result.putExtra("posname", "我的位置");
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
