/*
 * Full-screen scanner page. onCreate places a UMTwoDCode in a LinearLayout and sets its frame,
 * close and toast options from the launching intent's string extras. The lifecycle overrides
 * forward onResume, onPause and onDestroy so the scanner can open and release the camera and the
 * beep player. A successful scan sets this activity's result with the code extra, and if
 * frameclose is true the scanner finishes the activity.
 */
package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.core.UMActivity;

public class UMTwoDCodeActivity extends UMActivity {
	private TextView txtResult;
	private UMTwoDCode scannerView;
	private LinearLayout ll = null;

	public String getContextName() {
		return null;
	}

	public String getControllerName() {
		return null;
	}

	public String getNameSpace() {
		return null;
	}

	/**
	 * getExtras() must be non-null, and framewidth, frameheight, frameleft, frametop,
	 * framevisible, frameclose and hastoast must each be present, because a missing one reaches
	 * setProperty as null and throws there. The empty Bundle created first is replaced by the
	 * extras at once.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMAttributeSet set = new UMAttributeSet();
		ll = new LinearLayout(this);
		ViewGroup.LayoutParams importantParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(importantParam);
		setContentView(ll);
		scannerView = new UMTwoDCode(this);
		ViewGroup.LayoutParams superParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		scannerView.setLayoutParams(superParam);
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		String framewidth = bundle.getString("framewidth");
		String frameheight = bundle.getString("frameheight");
		String frametext = bundle.getString("frametext");
		String framevisible = bundle.getString("framevisible");
		String frameleft = bundle.getString("frameleft");
		String frametop = bundle.getString("frametop");
		String frameclose=bundle.getString("frameclose");
		String hastoast=bundle.getString("hastoast");
		scannerView.setProperty("framewidth", framewidth);
		scannerView.setProperty("frameheight", frameheight);
		scannerView.setProperty("frametext", frametext);
		scannerView.setProperty("framevisible", framevisible);
		scannerView.setProperty("frameleft", frameleft);
		scannerView.setProperty("frametop", frametop);
		scannerView.setProperty("frameclose", frameclose);
		scannerView.setProperty("hastoast", hastoast);
		ll.addView(scannerView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the scanner's beep player.
		scannerView.onDestroy();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Stops decoding and closes the camera each time the page leaves the foreground.
		scannerView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume. The scanner opens the camera now if its surface and size are
		// ready, and otherwise waits for surfaceCreated.
		scannerView.onResume();
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		
	}
}
