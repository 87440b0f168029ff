package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.control.list.XListViewFooter;

/**
 * Expandable list with pull-to-refresh (drag down at the top while the header shows) and
 * load-more (footer click, or scrolling to the end); the group at the top is reported while
 * scrolling. The header shows the last refresh time.
 */
public class XExpListView extends ExpandableListView implements AbsListView.OnScrollListener {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnScrollFloatingGroupListener {
		void onScrollFloatingGroupListener(View floatingGroupView, int floatingGroupPosition, int firstVisibleItem);
	}

	private static final int PULL = 60;
	protected LinearLayout mHeaderView;
	protected XListViewFooter mFooterView;
	private TextView mTimeView;
	private IXListViewListener mListener;
	private OnScrollFloatingGroupListener mFloatingListener;
	private boolean mPullLoad = true, mPullRefresh = true, mRefreshing, mLoading;
	private float mLastY, mPulled;

	public XExpListView(Context context) {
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

	public void setOnScrollFloatingGroupListener(OnScrollFloatingGroupListener l) {
		mFloatingListener = l;
	}

	/** The row of a group (childIndex -1) or of a child: the shown one, or a newly built one. */
	public XListItemView getItemView(int groupIndex, int childIndex) {
		long packed = childIndex < 0 ? getPackedPositionForGroup(groupIndex)
				: getPackedPositionForChild(groupIndex, childIndex);
		int flat = getFlatListPosition(packed) - getFirstVisiblePosition();
		if (flat >= 0 && flat < getChildCount())
			return (XListItemView) getChildAt(flat);
		return (XListItemView) (childIndex < 0
				? getExpandableListAdapter().getGroupView(groupIndex, false, null, this)
				: getExpandableListAdapter().getChildView(groupIndex, childIndex, false, null, this));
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
		if (mFloatingListener != null && visible > 0)
			mFloatingListener.onScrollFloatingGroupListener(getChildAt(0),
					getPackedPositionGroup(getExpandableListPosition(first)), first);
	}
}
