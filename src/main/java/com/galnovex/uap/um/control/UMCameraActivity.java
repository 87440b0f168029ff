/*
 * Hosts one full-screen UMCamera inside a centred LinearLayout built in onCreate, while the
 * UMActivity hooks return null or do nothing.
 */
package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galnovex.uap.um.core.UMActivity;

public class UMCameraActivity extends UMActivity {

	private LinearLayout layout;
	private UMCamera cam;

	public void initUMCamera() {
		// The single-Context constructor is the one that registers the surface callback and touch
		// capture.
		cam = new UMCamera(this);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// LinearLayout converts these to its own parameter type, keeping the MATCH_PARENT width
		// and height.
		layout.addView(cam, param);
	}

	@Override
	public String getContextName() {
		return null;
	}

	@Override
	public String getControllerName() {
		return null;
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public void onAfterInit() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		setContentView(layout);
		// Must come after the layout is created, since the camera view is added to it.
		initUMCamera();
	}

	@Override
	public void onInit(Bundle layoutConfig) {

	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onReturn(String view, Object data) {
	}

}
