package com.solrotec.mbyy.im.ui.emoji.pagerindicator;

import android.support.v4.view.ViewPager;

/**
 * 分页指示标记接口。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定 ViewPager。
	 * 
	 * @param view
	 */
	public void setViewPager(ViewPager view);

	/**
	 * 绑定 ViewPager。
	 * 
	 * @param view
	 * @param initialPosition
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 设置选择项为实例
	 * 
	 * @param item
	 */
	public void setCurrentItem(int item);

	/**
	 * 设置分页状态的切换监听器。
	 * 
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 重绘。
	 */
	public void notifyDataSetChanged();
}
