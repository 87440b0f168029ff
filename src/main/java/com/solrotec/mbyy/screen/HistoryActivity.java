/*
 * Shows the history layout in the TitleActivity frame with a back icon that finishes the page. The
 * view setup, data loading and right title button do nothing.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class HistoryActivity extends TitleActivity {

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.act_history);
		setPageTitle(R.string.history);
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void rightTitleButtonClick(View v) {

	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
