/*
 * A ViewFlipper that changes page on a horizontal swipe and reports each change through
 * ThirdControl as a named event. dispatchTouchEvent, onTouch and onTouchEvent all feed one
 * GestureDetector, whose only active callback is onFling. The incoming page uses an animation
 * resource chosen by direction, and the outgoing page uses the platform fade_out stretched to 800
 * ms. In the dynamic style a swipe past the first or last page stops the flipper and changes
 * nothing. In the stative style ViewAnimator wraps around. setProperty handles flippertype and
 * flipperappointed, then passes the pair to ThirdControl unless flipperappointed names the page
 * already shown.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 自定义的ViewFlipper控件
 *  
 * 增加功能：左右滑动，滑动时候停止
 */
public class UMViewFlipperNoDot extends ViewFlipper implements
		GestureDetector.OnGestureListener, View.OnTouchListener, UMControl {
	private static final String NEXT_FLIPPER = "onnextflipper";
	private static final String PREVIOUS_FLIPPER = "onpreviousflipper";

	private GestureDetector mGestureDetector = null;
	private Context context;
	public enum state {
		stative, dynamic
	}
	public state flipperStyle = state.stative;
	ThirdControl mControl = new ThirdControl(this);

	public UMViewFlipperNoDot(Context context) {
		super(context);
		this.context = context;
		// Uses this class's OnGestureListener callbacks.
		this.mGestureDetector = new GestureDetector(this);
		this.setOnTouchListener(this);
		// Clickable so this view consumes ACTION_DOWN and receives the rest of each gesture.
		this.setClickable(true);// 让触碰事件可用
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Returning true regardless of what dispatch does keeps every later event of the gesture
		// coming here.
		mGestureDetector.onTouchEvent(ev);// 让GestureDetector响应触碰事件
		super.dispatchTouchEvent(ev);
		return true;
	}

	public String getAllProperty() {
		return mControl.toString();
	}

	public String getProperty(String key) {
		return mControl.getAttributes().get(key);
	}
	
	public void init() {
		mControl.init();
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean processed = false;
		// A left swipe needs x to fall by more than 60 px while y moves less than 50. For example,
		// x going from 300 to 200 qualifies, but x going from 300 to 250 does not.
		if (e1.getX() - e2.getX() > 60
				&& Math.abs(e1.getY() - e2.getY()) < 50) {// 向左滑
			this
					.setInAnimation(getContext(),
							R.anim.slide_in_right);// 动画进入view
			// Set before the dynamic check, so the animations change even when the swipe is
			// refused.
			Animation alpha=AnimationUtils.loadAnimation(getContext(),android.  R.anim.fade_out);
			alpha.setDuration(800);
			this.setOutAnimation(alpha);// 动画离开view
			
			if (flipperStyle == state.dynamic) {
				// At the last page the swipe returns false without moving or firing an event.
				if (getDisplayedChild() == getChildCount() - 1) {
					stopFlipping();
					return processed;
				}
				showNext();// 跳转到下一个
			} else {
				showNext();// 跳转到下一个
			}
			mControl.onEvent(NEXT_FLIPPER, this, null);
			processed = true;
		} else if (e2.getX() - e1.getX() > 60
				&& Math.abs(e1.getY() - e2.getY()) < 50) {// 向右滑
			this
					.setInAnimation(getContext(),
							R.anim.slide_in_left);// 动画进入view
			Animation alpha=AnimationUtils.loadAnimation(getContext(),android.  R.anim.fade_out);
			alpha.setDuration(800);
			this.setOutAnimation(alpha);// 动画离开view

			if (flipperStyle == state.dynamic) {
				// At the first page a right swipe likewise returns false without an event.
				if (0 == getDisplayedChild()) {
					stopFlipping();
					return processed;
				}
				showPrevious();// 跳转到上一个
			} else {
				showPrevious();// 跳转到上一个
			}
			mControl.onEvent(PREVIOUS_FLIPPER, this, null);
			processed = true;
		}

		return processed;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Returning false means scrolling alone never changes the page.
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The result is the detector's answer for this event.
		return mGestureDetector.onTouchEvent(event);
	}

	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
	}

	public void setProperty(UMAttributeSet attr) {
		mControl.setProperty(attr);
	}

	public void setProperty(String key, String value) {
		if(key.equalsIgnoreCase("flippertype")){
			if(value.equalsIgnoreCase("stative")){
				flipperStyle = state.stative;
			}else if(value.equalsIgnoreCase("dynamic")){
				flipperStyle = state.dynamic;
			}
			}else if(key.equalsIgnoreCase("flipperappointed")){
				// A non-numeric value throws NumberFormatException, which is not caught here.
				int showNumber = Integer.parseInt(value);
				// If that page is already shown, the method returns before mControl stores the
				// pair.
				if(getCurrentView().equals(getChildAt(showNumber))){
					return;
				}
				setDisplayedChild(showNumber);
			}
		mControl.setProperty(key, value);
	}
	public void setup() {
		mControl.setup();
	}
}
