/*
 * Horizontal pager built on LinearLayout: each child is measured at the container's width, and the
 * view shows page mCurScreen by scrolling to mCurScreen times that width. onInterceptTouchEvent
 * takes a gesture away from the children once horizontal travel passes the touch slop, or at once
 * if a snap animation is still running. onTouchEvent then drags the pages in stative mode or only
 * raises flip events in dynamic mode. Release ends in snapToScreen, which starts a 300 ms Scroller
 * run that computeScroll advances each frame and updates the indicator images in imgviewList;
 * properties, listeners and flip events all go through mControl.
 */
package com.galnovex.uap.um.control.viewflipper;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.UMViewFlipper;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.List;

public class InnerXiaochjViewFlipper extends LinearLayout implements
		UMControl {

	/**
	 * stative drags pages with the finger and may change page on release; dynamic never moves
	 * during a drag, only reports direction, and on release just settles on the nearest page.
	 */
	public enum state {
		stative, dynamic;
	}

	public final static String NEXT_FLIPPER = "onnextflipper";
	public final static String PREVIOUS_FLIPPER = "onpreviousflipper";
	/**
	 * Each flag lets its flip event fire at most once per gesture in dynamic mode; both are reset
	 * on ACTION_UP and ACTION_CANCEL.
	 */
	boolean eventNextListener = true;
	boolean eventPreListener = true;
	// 当前屏的下标
	private int mCurScreen;
	/**
	 * Holds attributes and listeners for this view; setmControl can replace it, after which all
	 * forwarding and flip events go to the new instance.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	private int mDefaultScreen = 0;

	// 标志处理touch的事件 防止多个动画同时执行
	private int mTouchState = 0x00;

	private Scroller mScroller;
	public state flipperStyle = state.stative;
	private VelocityTracker mVelocityTracker;
	/**
	 * mLastMotionX moves with every ACTION_MOVE, so differences against it are per step;
	 * mLastMotionY is only set on down or a re-seed.
	 */
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Gesture start X, used on release for total travel; set to -1027 when a gesture ends.
	 */
	private float firstX;

	private List<ImageView> imgviewList;

	private int mTouchSlop;
	public InnerXiaochjViewFlipper(Context context) {
		super(context);
		mScroller = new Scroller(context);
		this.mCurScreen = this.mDefaultScreen;
		mTouchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	public void addView(View child) {
		super.addView(child);
	}

	// 在draw中调用判断是否需要重绘
	public void computeScroll() {
		// Scroller维护了一个时间相关的scroll动画
		if (mScroller.computeScrollOffset()) {
			// 滑动到Scroller设定的位置
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	public ThirdControl getmControl() {
		return mControl;
	}

	public int getmCurScreen() {
		return mCurScreen;
	}

	@Override
	public void init() {
		mControl.init();
	}

	// 决定是否要拦截这个事件
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = true;
		final int action = ev.getAction();
		// While a drag is already under way, every move is claimed without further checks.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (mTouchState != TOUCH_STATE_REST)) {
			result = true;
		} else {
			final float x = ev.getX();
			final float y = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;
				// A down that lands during an unfinished snap is claimed at once, letting the
				// finger catch the moving page.
				mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
						: TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_UP:
				mTouchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_MOVE:
				// mLastMotionX is not updated here, so xDiff is travel from the down point; e.g.
				// down at 200 and move to 180 gives 20, claimed if that exceeds mTouchSlop.
				final int xDiff = (int) Math.abs(mLastMotionX - x);
				if (xDiff > mTouchSlop) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				break;
			}
			result = mTouchState != TOUCH_STATE_REST;
		}
		return result;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		super.onMeasure(wMeasureSpec, hMeasureSpec);
		int width = MeasureSpec.getSize(wMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(wMeasureSpec, hMeasureSpec);
		}
		// Re-applies the page offset after every measure, so a width change keeps the page
		// aligned, e.g. page 2 at 480 px scrolls to 960; this also covers setToScreen calls made
		// while getWidth was still 0.
		scrollTo(mCurScreen * width, 0);
	}

	// 处理按下、移动、抬起事件：静态模式下跟随手指滑动并在抬起时切屏，动态模式下只触发翻页事件
	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent event) {

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {

		case MotionEvent.ACTION_DOWN:
			Log.d("viewfliper", "stop animation");
			// Stops any running snap where it is, so dragging continues from the current offset.
			mScroller.abortAnimation();
			// 记录第一个点的位置
			mLastMotionX = x;

			firstX = x;
			mLastMotionY = y;
			Log.d("viewfliper", "downed" + x + ":" + y);

			break;
		case MotionEvent.ACTION_MOVE:

			// 如果点击事件未返回上一次手指抬起均停止滑动
			if (firstX == -1027) {
				// A move that arrives after the previous gesture ended, with no fresh down,
				// re-seeds the start points, so this step gives xx of 0.
				Log.d("viewfliper", "stop animation");
				// 停止了动画
				mScroller.abortAnimation();
				// 记录第一个点的位置
				mLastMotionX = x;
				// 记住第一个点
				firstX = x;
				mLastMotionY = y;
			}
			int xx = (int) (mLastMotionX - x);
			// Positive xx means the finger moved left; e.g. last 300, now 260 gives 40, and
			// scrollBy(40) pulls the next page in. yy is measured from the down point, not from
			// the previous move.
			int yy = (int) (mLastMotionY - y);
			Log.d("viewfliper", "xx=" + xx + ":" + yy);
			mLastMotionX = x;

			// Stative mode follows the finger only while the vertical change of a single move is
			// below 50 pixels; other moves are dropped.
			if (flipperStyle != state.dynamic) {
				// 判断角度
				if (Math.abs(yy) < 50) {
					Log.d("viewfliper", "scrollby");
					scrollBy(xx, 0);
				}
			} else if (flipperStyle == state.dynamic) {
				Log.d("viewfliper", "dynamic");
				// 判断方向

				if (xx > 30 && Math.abs(yy) < 50) {

					// The 30 px test applies to a single move step, so a slow drag can end without
					// firing; the flag stops a fast one from firing on every step.
					if (eventNextListener) {
						mControl.onEvent(
								InnerXiaochjViewFlipper.NEXT_FLIPPER,
								InnerXiaochjViewFlipper.this, null);
						eventNextListener = false;

					}

				} else if (xx < -30 && Math.abs(yy) < 50) {
					if (eventPreListener) {
						mControl.onEvent(
								InnerXiaochjViewFlipper.PREVIOUS_FLIPPER,
								InnerXiaochjViewFlipper.this, null);
						eventPreListener = false;
					}

				}
			}

			break;
		case MotionEvent.ACTION_UP:
			eventNextListener = true;
			eventPreListener = true;
			final VelocityTracker velocityTracer = mVelocityTracker;
			int velocityXx = (int) (x - mLastMotionX);
			// Units of 1000 give pixels per second; positive X velocity means the finger was
			// moving right.
			velocityTracer.computeCurrentVelocity(1000);
			int xVelocity = (int) velocityTracer.getXVelocity();
			int distance = (int) (x - firstX);

			// A quick swipe and more than 70 px of travel are both needed; e.g. in stative mode on
			// page 2, a rightward flick of 100 px snaps to page 1 and fires PREVIOUS_FLIPPER.
			if (flipperStyle != state.dynamic && xVelocity > 30 && mCurScreen > 0 && Math.abs(distance) > 70) {
				snapToScreen(mCurScreen - 1);
				mControl.onEvent(
						InnerXiaochjViewFlipper.PREVIOUS_FLIPPER,
						InnerXiaochjViewFlipper.this, null);

			} else if (flipperStyle != state.dynamic && xVelocity < -30 && mCurScreen < getChildCount() - 1
					&& Math.abs(distance) > 70) {
				snapToScreen(mCurScreen + 1);
				mControl.onEvent(
						InnerXiaochjViewFlipper.NEXT_FLIPPER,
						InnerXiaochjViewFlipper.this, null);

			} else {
				// Otherwise, including every release in dynamic mode, the view settles on the page
				// nearest the current offset.
				snapToDestination();
			}
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			firstX = -1027;
			break;
		// Cancel fires no events; it only settles on the nearest page and resets the gesture
		// state.
		case MotionEvent.ACTION_CANCEL:
			eventNextListener = true;
			eventPreListener = true;
			snapToDestination();
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			firstX = -1027;
		}
		// Always consumes, so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
	}
	
	public void setImgviewList(List<ImageView> imgviewList) {
		this.imgviewList = imgviewList;
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		mControl.setProperty(attributes);

	}

	@Override
	public void setProperty(String name, String value) {
		// viewindex jumps without animation and is not stored in mControl; a value that does not
		// parse lands on page 0.
		if (name.equalsIgnoreCase("viewindex"))
			try {
				setToScreen(Integer.parseInt(value));
			} catch (Exception e) {

				setToScreen(0);
			}
		else {
			// flippertype values other than stative or dynamic leave the style unchanged; every
			// name except viewindex is still stored in mControl.
			if (name.equalsIgnoreCase("flippertype")) {
				if (value.equalsIgnoreCase("stative"))
					flipperStyle = state.stative;
				else if (value.equalsIgnoreCase("dynamic")) {
					flipperStyle = state.dynamic;
				}

			}
			mControl.setProperty(name, value);
		}
	}

	public void setToScreen(int whichScreen) {
		// Clamps to the page range; with no children, min gives -1 and max brings it back to 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mCurScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}

	public void setmControl(ThirdControl control) {
		mControl = control;
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public void snapToDestination() {
		int screenWidth = getWidth();
		// Rounds to the nearest page by adding half a width; e.g. width 480 and scrollX 700 give
		// 940 / 480 = 1, while scrollX 730 gives 970 / 480 = 2.
		int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	// 平滑滚动到指定屏并更新指示点
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// When already aligned nothing happens, so mCurScreen and the indicators stay as they are.
		if (getScrollX() != (whichScreen * getWidth())) {
			int delta = whichScreen * getWidth() - getScrollX();
			// Animates from the current offset by delta over 300 ms; computeScroll applies each
			// step.
			mScroller.startScroll(getScrollX(), 0, delta, 0, 300);
			mCurScreen = whichScreen;
			for (int i = 0; i < getChildCount(); i++) {
				// One indicator per child is reset, so imgviewList needs at least getChildCount
				// entries before a snap moves the view; the target page's indicator is then
				// highlighted.
				imgviewList.get(i).setImageDrawable(UMViewFlipper.dotothers);
			}
			imgviewList.get(whichScreen).setImageDrawable(UMViewFlipper.dotcurrent);
			invalidate();// 重绘
		}
	}
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
}
