package com.solrotec.mbyy.screen;

import android.support.v4.view.ViewPager;

import com.solrotec.mbyy.util.ProgressDialogUtil;

/** The page selectPage asked for is shown: its progress closes. */
class FriendsPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFriendsActivity activity;

	FriendsPageChangeListener(HomeFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		ProgressDialogUtil.dismissProgress();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
