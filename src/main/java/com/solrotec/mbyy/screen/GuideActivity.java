/*
 * Shows the four feature images in a ViewPager through GuideImangeAdapter. A boolean "welcome"
 * extra is passed to the adapter and is true when the extra is absent.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.GuideImangeAdapter;

public class GuideActivity extends Activity {

	private Integer[] guideImages = { R.drawable.feature_1, R.drawable.feature_2, R.drawable.feature_3, R.drawable.feature_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initPager();
		initExtras();
	}

	private void initPager() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
		Bundle extras = this.getIntent().getExtras();
		// Defaults to true both when the intent has no extras and when the key is missing.
		boolean welcome = true;
		if (extras != null) {
			welcome = extras.getBoolean("welcome", true);
		}
		viewPager.setAdapter(new GuideImangeAdapter(this, guideImages, true, welcome));
	}

	private void initExtras() {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
