package com.galnovex.uap.um.control.imageflipper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.control.UMImageFlipper;
import com.galnovex.uap.um.control.imageflipper.anim.ZoomOutPageTransformer;

/**
 * Pager of the image flipper that turns to the next page every interval while auto scrolling (a
 * touch pauses it); at the last page it starts again from the first when cycling. The page
 * transformer is applied here because this support library's ViewPager has none.
 */
public class AutoScrollViewPager extends ViewPager {
	private long mInterval = 3000;
	private boolean mCycle = true;
	private boolean mAutoScroll = false;
	private boolean mPausedByTouch = false;
	private ZoomOutPageTransformer mTransformer;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			if (mAutoScroll)
				mHandler.postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, UMImageFlipper flipper) {
		super(context);
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void setCycle(Boolean cycle) {
		mCycle = cycle;
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		mHandler.removeCallbacks(mNext);
		mHandler.postDelayed(mNext, mInterval);
	}

	public void stopAutoScroll() {
		mAutoScroll = false;
		mHandler.removeCallbacks(mNext);
	}

	public void setPageTransformer(boolean reverseDrawingOrder, ZoomOutPageTransformer transformer) {
		mTransformer = transformer;
	}

	private void scrollOnce() {
		if (getAdapter() == null || getAdapter().getCount() <= 1)
			return;
		int next = getCurrentItem() + 1;
		if (next < getAdapter().getCount())
			setCurrentItem(next, true);
		else if (mCycle)
			setCurrentItem(0, false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mAutoScroll) {
			mPausedByTouch = true;
			stopAutoScroll();
		} else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && mPausedByTouch) {
			mPausedByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (mTransformer == null || getWidth() == 0)
			return;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			mTransformer.transformPage(child, (child.getLeft() - getScrollX()) / (float) getWidth());
		}
	}
}
