/*
 * Feeds every touch on a control into a GestureDetector and maps recognised gestures to handler
 * names stored as properties on the control: single tap to "onclick", plus double tap, long press
 * and four fling directions. The touch listener records the touched view in the shared field
 * before each event. Every gesture callback reads that field, casts it to UMControl and runs the
 * handler through its UMActivity. Handler names are looked up when the gesture happens, so
 * properties set after the listener is installed still take effect.
 */
package com.galnovex.uap.um.third;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

@SuppressLint("ClickableViewAccessibility")
class SimpleGestureTouchEvent implements View.OnTouchListener {
	private static final String TAG = "SimpleGestureTouchEvent";
	View view;

	private boolean mResult = true;

	/**
	 * The anonymous listener keeps fling start and end points in its own fields; onFling fills
	 * them and setFling then decides the direction.
	 */
	private GestureDetector detector = new GestureDetector(null,
			new GestureDetector.SimpleOnGestureListener() {
				private float startX;
				private float endX;
				private float startY;
				private float endY;
				private boolean isMove;
				private boolean islong;
				UMControl ctl;

				@Override
				public boolean onDoubleTap(MotionEvent e) {

					UMActivity page = (UMActivity) view.getContext();
					UMEventArgs args = UMEventArgs.obtain(page);
					ctl = (UMControl) view;
					if (!TextUtils.isEmpty(ctl
							.getProperty(ThirdControl.ON_DOUBLE_TAP))) {
						page.run(
								ctl.getProperty(ThirdControl.ON_DOUBLE_TAP),
								args, view);
					}

					Log.v("GestureDetector", "onDoubleTap");
					return true;
				}

				@Override
				public boolean onDown(MotionEvent e) {

					// 用户轻触触屏
					Log.v("GestureDetector", "onDown");

					return super.onDown(e);
				}		

				// 当用户触摸屏幕并快速滑动时所有触发
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					isMove = false;
					// Raw coordinates are screen-based, not relative to the view.
					startX = e1.getRawX();
					endX = e2.getRawX();
					startY = e1.getRawY();
					endY = e2.getRawY();

					ctl=(UMControl) view;
									
					return setFling();
				}

				// 长按事件监听函数
				// 用户长久按触屏幕
				@Override
				public void onLongPress(MotionEvent e) {
					UMActivity page = (UMActivity) view.getContext();
					UMEventArgs args = UMEventArgs.obtain(page);
					ctl = (UMControl) view;
					if (!TextUtils.isEmpty(ctl
							.getProperty(ThirdControl.ON_LONG_CLICK))) {
						page.run(
								ctl.getProperty(ThirdControl.ON_LONG_CLICK),
								args, view);
					}
					
					Log.v("GestureDetector", "onLongPress");
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					// 在触屏上拖动
					Log.v("GestureDetector", "onScroll");
					return super.onScroll(e1, e2, distanceX, distanceY);

				}

				@Override
				public void onShowPress(MotionEvent e) {
					// 用户触摸屏幕后尚未松开或拖动，此事件中MotionEvent 对象记录了触点的 down 事件。
					super.onShowPress(e);
					Log.v("GestureDetector", "onShowPress");

				}

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					UMActivity page = (UMActivity) view.getContext();
					UMEventArgs args = UMEventArgs.obtain(page);
					ctl = (UMControl) view;
					if (!TextUtils.isEmpty(ctl
							.getProperty(ThirdControl.ON_CLICK))) {
						page.run(
								ctl.getProperty(ThirdControl.ON_CLICK), args,
								view);
					}
					Log.v("GestureDetector", "onSingleTapUp");
					return super.onSingleTapConfirmed(e);
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					
			
					return super.onSingleTapUp(e);
				}

				
				// Directions are tested in the order left, right, up, down. Each needs more than
				// 100 raw pixels along its axis and a handler. The first branch whose threshold
				// and handler test passes is taken, and inside it the other axis must not
				// dominate. Example: start (300,200) and end (150,230) give dx 150 and dy 30, so
				// "onswipeLeft" runs. With a left handler set, start (300,500) and end (150,100)
				// enter the left branch, but dy 400 exceeds dx 150, so nothing runs and up is
				// never tried.
				public boolean setFling() {
					boolean isDoing = false;
					if (startX - endX > 100 && ctl.getProperty(ThirdControl.ON_SWIPE_LEFT)!=null) {
						if (Math.abs(startY - endY) > Math.abs(startX - endX)) {
							
						} else {
						UMActivity page = (UMActivity) view.getContext();
						UMEventArgs args = UMEventArgs.obtain(page);
						page.run(ctl.getProperty(ThirdControl.ON_SWIPE_LEFT),
								args, view);
						isMove = true;
						isDoing = true;
						}
					} else {
						Log.v("GestureDetector", "onFling");
						if (endX - startX > 100
								&& ctl.getProperty(ThirdControl.ON_SWIPE_RIGHT) != null) {
							if (Math.abs(startY - endY) > Math.abs(startX - endX)) {
								
							} else {
							UMActivity page = (UMActivity) view.getContext();
							UMEventArgs args = UMEventArgs.obtain(page);
							isMove = true;
							page.run(ctl.getProperty(ThirdControl.ON_SWIPE_RIGHT),
									args, view);
							isDoing = true;
							}
						} else if (startY - endY > 100 && ctl.getProperty(ThirdControl.ON_SWIPE_UP) != null) {
							if (Math.abs(startY - endY) < Math.abs(startX - endX)) {
					
							} else {
							UMActivity page = (UMActivity) view.getContext();
							UMEventArgs args = UMEventArgs.obtain(page);
							page.run(ctl.getProperty(ThirdControl.ON_SWIPE_UP),
									args, view);
							isMove = true;
							isDoing = true;
							}
						} else if (endY - startY > 100 && !TextUtils.isEmpty(ctl
								.getProperty(ThirdControl.ON_SWIPE_DOWN))) {
							if (Math.abs(startY - endY) < Math.abs(startX - endX)) {
								
							} else {
							UMActivity page = (UMActivity) view.getContext();
							UMEventArgs args = UMEventArgs.obtain(page);
							page.run(ctl.getProperty(ThirdControl.ON_SWIPE_DOWN),
									args, view);
							isMove = true;
							isDoing = true;
							}
						} else {
							// A fling that matches no branch still returns true.
							isDoing = true;
						}

					}
					return isDoing;
				}
			});

	public SimpleGestureTouchEvent(View v, String method, boolean result) {
		this.view = v;
		this.mResult = result;
	}

	/**
	 * Returning true for every event keeps the rest of each gesture coming to this listener, which
	 * the detector needs in order to recognise taps and flings.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		// The gesture callbacks read this field, so it must be set before the event is passed on.
		this.view = view;
		detector.onTouchEvent(e);
		return true;
	}
}
