// Stand-in for the heiyue library's BaseNormalRefreshActivity: a title-bar screen whose content is a pull-to-refresh list paged through requestList (pages from 0), with an optional bottom view.
package com.heiyue.base;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;

public abstract class BaseNormalRefreshActivity extends BaseNormalActivity
		implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	static final int PAGE_SIZE = 20;
	protected ListView list;
	private AbPullToRefreshView pull;
	/** True while the request in flight loads the next page rather than the first. */
	public boolean isLoadingMore;
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestList(pageIndex, PAGE_SIZE);
	}

	@Override
	protected View setContentLayoutView() {
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		pull = new AbPullToRefreshView(this);
		list = new ListView(this);
		pull.addView(list, new LinearLayout.LayoutParams(-1, -1));
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		box.addView(pull, new LinearLayout.LayoutParams(-1, 0, 1));
		View bottom = setBottomView();
		if (bottom != null) box.addView(bottom, new LinearLayout.LayoutParams(-1, -2));
		return box;
	}

	@Override
	protected void initViews() {
		list.setAdapter(getAdapter());
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		isLoadingMore = false;
		pageIndex = 0;
		requestList(pageIndex, PAGE_SIZE);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		isLoadingMore = true;
		requestList(++pageIndex, PAGE_SIZE);
	}

	/** Ends the refresh or load spinner once the page has arrived. */
	public void onLoadFinish() {
		pull.onHeaderRefreshFinish();
		pull.onFooterLoadFinish();
	}

	protected abstract BaseAdapter getAdapter();

	protected abstract void requestList(int pageIndex, int pageSize);

	protected abstract View setBottomView();
}
