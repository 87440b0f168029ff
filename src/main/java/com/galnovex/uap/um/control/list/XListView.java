package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with pull-to-refresh (drag down at the top while the header shows) and load-more (footer
 * click, or scrolling to the end). The header shows the last refresh time.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL = 60;
	protected LinearLayout mHeaderView;
	protected XListViewFooter mFooterView;
	private TextView mTimeView;
	private IXListViewListener mListener;
	private boolean mPullLoad = true, mPullRefresh = true, mRefreshing, mLoading;
	private float mLastY, mPulled;

	public XListView(Context context) {
		super(context);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mTimeView = new TextView(context);
		mHeaderView.addView(mTimeView);
		addHeaderView(mHeaderView);
		mFooterView = new XListViewFooter(context);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView);
		super.setOnScrollListener(this);
	}

	private void startLoadMore() {
		if (mPullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooterView.setState(XListViewFooter.STATE_LOADING);
			mListener.onLoadMore();
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		if (enable)
			mFooterView.show();
		else
			mFooterView.hide();
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
	}

	public void stopRefresh() {
		mRefreshing = false;
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setState(XListViewFooter.STATE_NORMAL);
	}

	public void setRefreshTime(String time) {
		mTimeView.setText(time);
	}

	public void setFooterText(String text) {
		mFooterView.setNormal(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (getFirstVisiblePosition() == 0)
				mPulled += ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			break;
		default:
			if (mPullRefresh && mHeaderView.getVisibility() == VISIBLE && !mRefreshing && mPulled > PULL && mListener != null) {
				mRefreshing = true;
				mListener.onRefresh();
			}
			mPulled = 0;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1)
			startLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
