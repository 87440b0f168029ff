/*
 * Feeds a ViewPager from a fixed list of GridView pages. Each page is added to the container when
 * it is instantiated and removed when it is destroyed. The page object returned is the view
 * itself, which isViewFromObject checks by identity.
 */
package com.solrotec.mbyy.im.ui.emoji.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 表情适配器。
 */
public class EmojiViewPageAdapter extends PagerAdapter {
	/** 视图列表 */
	private List<GridView> mViews;

	/** 初始化适配器 */
	public EmojiViewPageAdapter(List<GridView> v) {
		mViews = v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looks the page up by position, so the list must not be reordered or shrunk while pages
		// are shown.
		container.removeView(mViews.get(position));
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = mViews.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
