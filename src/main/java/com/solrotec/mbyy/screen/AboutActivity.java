package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

/** About: app name, version and copyright. */
public class AboutActivity extends TitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("关于");
		setLeftBackground(R.drawable.back);
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			// no version known
		}
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText(getString(R.string.app_name) + "\n版本 " + version + "\n\nCopyright © Solrotec");
		((ViewGroup) findViewById(R.id.title_content)).addView(text);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
