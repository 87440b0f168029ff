package com.galnovex.uap.um.control.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Scroller of the calendar holding three months (previous, shown, next) one below the other. At
 * rest it is scrolled by the previous month's height so the shown month is on top. Scrolling past
 * a whole month asks the listener to move one month; autoRelocate brings the shown month back in
 * place step by step.
 */
public class ControllableScrollView extends ScrollView {
	private boolean mScrollMode = true;
	private onLongScrollListener mListener;
	private int mTop, mMiddle, mBottom, mPrevTop;
	private boolean mReady = true;
	private boolean mMonthChanged = false;
	private float mDownX, mDownY;
	private boolean mMoved;

	public ControllableScrollView(Context context) {
		super(context);
	}

	public ControllableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollMode(boolean scrollMode) {
		mScrollMode = scrollMode;
	}

	public void setOnLongScrollListener(onLongScrollListener listener) {
		mListener = listener;
	}

	public void setHeight(int top, int middle, int bottom) {
		mPrevTop = mTop;
		mTop = top;
		mMiddle = middle;
		mBottom = bottom;
	}

	public void scrollTo(int y) {
		scrollTo(0, y);
	}

	/**
	 * Keeps the same month on screen after the listener replaced a month: a month added on top
	 * pushes everything down by its height, a month dropped from the top pulls it up.
	 */
	public void reLocate(boolean up) {
		mMonthChanged = true;
		final int y = up ? getScrollY() + mTop : getScrollY() - mPrevTop;
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, y);
			}
		});
	}

	public void setReady() {
		mReady = true;
	}

	/**
	 * One step towards the rest position; at rest the listener is told.
	 */
	public void autoRelocate() {
		int diff = mTop - getScrollY();
		if (diff == 0) {
			if (mListener != null)
				mListener.onAutoLocationCompleted(mMiddle, mMonthChanged ? 2 : 1);
			mMonthChanged = false;
			return;
		}
		int step = Math.max(1, Math.abs(diff) / 4);
		scrollTo(0, getScrollY() + (diff > 0 ? step : -step));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!mReady || mListener == null || mMiddle == 0)
			return;
		if (t <= 0 && mTop > 0) {
			mReady = false;
			mListener.onLongScroll(true);
		} else if (t >= mTop + mMiddle && mBottom > 0) {
			mReady = false;
			mListener.onLongScroll(false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mScrollMode && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				mMoved = true;
			if (!mScrollMode)
				return true;
			break;
		case MotionEvent.ACTION_UP:
			if (mListener != null) {
				if (!mMoved)
					mListener.onAreaClick((int) mDownX, (int) mDownY + getScrollY() - mTop);
				else if (mScrollMode)
					mListener.onLocationChanged();
			}
			break;
		}
		return !mScrollMode || super.onTouchEvent(ev);
	}
}
