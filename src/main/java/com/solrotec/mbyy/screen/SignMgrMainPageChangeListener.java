/*
 * Keeps the two tabs of SignMgrMainActivity in step with the ViewPager. On each page change it
 * swaps the tab text colours and flips the visibility of the two indicators and badges. Only
 * positions 0 and 1 change anything; any other position is only logged. Scroll callbacks are left
 * empty.
 */
package com.solrotec.mbyy.screen;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.LogUtil;

class SignMgrMainPageChangeListener implements OnPageChangeListener {

	final SignMgrMainActivity activity;
	
	SignMgrMainPageChangeListener(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
	
	}

	@Override
	public void onPageSelected(final int position) {
		// Page 0 gives the left tab the theme colour and the right tab the plain text colour.
		if (position == 0) {
			activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.global_them_color));
			activity.tabRight.setTextColor(activity.getResources().getColor(R.color.global_text_color));
			
			// For page 0 the left indicator is hidden and the right one shown, while the left
			// badge is shown. Page 1 sets every one of these four views the other way round.
			activity.leftIndicator.setVisibility(View.INVISIBLE);
			activity.rightIndicator.setVisibility(View.VISIBLE);
			activity.leftBadge.setVisibility(View.VISIBLE);
			activity.rightBadge.setVisibility(View.INVISIBLE);
			
		} else if (position == 1) {
			// Page 1 is the mirror of page 0 for the colours, so exactly one tab carries the theme
			// colour at a time.
			activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.global_text_color));
			activity.tabRight.setTextColor(activity.getResources().getColor(R.color.global_them_color));
			
			activity.leftIndicator.setVisibility(View.VISIBLE);
			activity.rightIndicator.setVisibility(View.INVISIBLE);
			activity.leftBadge.setVisibility(View.INVISIBLE);
			activity.rightBadge.setVisibility(View.VISIBLE);
		}
		// Logged for every position, including ones outside 0 and 1.
		LogUtil.log(this.getClass().getSimpleName(), "onPageSelected " + position );
	}

}
