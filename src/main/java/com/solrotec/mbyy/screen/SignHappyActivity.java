/*
 * Shows a static page with the activity_sign_happy layout under the sign_play title. Only the back
 * button acts, closing the screen; initData, initView and the right title button do nothing.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class SignHappyActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_happy);
		setPageTitle(getString(R.string.sign_play));
		setLeftBackground(R.drawable.ic_back);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View view) {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		view.getId();
		
	}
}
