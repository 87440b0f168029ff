package com.solrotec.mbyy.im.ui.emoji.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：每页一个等宽标签（页标题），点击切换页，当前页标签用高亮色。
 */
public class PagerSlidingTabStrip extends LinearLayout {
	private ViewPager pager;
	private int textColor = 0xff666666, texthlColor = 0xff1e88e5, tabBackground;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTextColor(int color) {
		textColor = color;
		update();
	}

	public void setTexthlColor(int color) {
		texthlColor = color;
		update();
	}

	public void setTabBackground(int resId) {
		tabBackground = resId;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setBackgroundResource(resId);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			if (tabBackground != 0)
				tab.setBackgroundResource(tabBackground);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				update();
			}
		});
		update();
	}

	private void update() {
		for (int i = 0; i < getChildCount(); i++)
			((TextView) getChildAt(i)).setTextColor(pager != null && i == pager.getCurrentItem() ? texthlColor : textColor);
	}
}
