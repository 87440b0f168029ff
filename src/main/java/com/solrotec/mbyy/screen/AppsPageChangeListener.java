package com.solrotec.mbyy.screen;

import android.support.v4.view.ViewPager;

/** Keeps the current page and marks its tab. */
class AppsPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeAppsActivity activity;

	AppsPageChangeListener(HomeAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.tabLeftView.setSelected(position == 0);
		activity.tabMidLeftView.setSelected(position == 0);
		activity.tabRightView.setSelected(position == 1);
		activity.tabMidRightView.setSelected(position == 1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
