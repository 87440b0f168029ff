/*
 * A vertical scroll view control that turns off over-scroll and the automatic scroll toward a
 * focused child. It handles scrollbar fading, scroll-to-start or end, sliding style and touch
 * interception itself, and hands other properties to a ThirdControl. That ThirdControl also serves
 * init, setup, events, getProperty and getAllProperty. Touch interception can be switched off so
 * that child views receive drags.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

//继承ScrollView类
public class UMScrollView extends ScrollView implements UMControl {
	public boolean sliding_style;
	private HorizontalScrollView hs = null;
	
	/**
	 * True by default, so drags are intercepted as in a plain ScrollView.
	 */
	private boolean mInterceptTouchEvent = true;
	
	protected ThirdControl mControl = new ThirdControl(this);

	public UMScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroll();
	}

	public UMScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroll();
	}

	public UMScrollView(Context context) {
		super(context);
		initScroll();
	}

	@SuppressLint("NewApi")
	private void initScroll(){
		
		hs = new HorizontalScrollView(this.getContext());
		hs.setHorizontalScrollBarEnabled(false);
		hs.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		hs.setFillViewport(true);
		// Over-scroll modes exist only from API level 9, hence the version check.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			hs.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
			this.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		}
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// 去掉scrollview回滚现象
		return 0;
	}

	// 横向滚动条设置
	@SuppressWarnings("deprecation")
	private void setHScrollView(String value) {
		// Values other than "auto" or "always" are ignored.
		if (value.equalsIgnoreCase("auto")) {
			hs.setScrollbarFadingEnabled(true);
		} else if (value.equalsIgnoreCase("always")) {
			hs.setScrollbarFadingEnabled(false);
		}

	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	public void setProperty(String propertyName, String propertyVal) {
		// Only the exact value "false" disables interception. The name then falls through the
		// chain below and is also forwarded to mControl.
		if (propertyName.equalsIgnoreCase("InterceptTouch")) {
			mInterceptTouchEvent = (propertyVal.equals("false") == false);
		}
		// hscrollenabled and scrollTo are handled here only and never reach mControl.
		// vscrollenabled, sliding_style and any other name are forwarded.
		if (propertyName.equalsIgnoreCase("hscrollenabled")) {
			setHScrollView(propertyVal);
		} else {
			if (propertyName.equalsIgnoreCase("vscrollenabled")) {
				if (propertyVal.equalsIgnoreCase("auto")) {
					setScrollbarFadingEnabled(true);
				} else if (propertyVal.equalsIgnoreCase("always")) {
					setScrollbarFadingEnabled(false);
				}
			}
			if (propertyName.equalsIgnoreCase("scrollTo")) {
				if (propertyVal.equalsIgnoreCase("start")) {
					// The scroll is posted so that it runs after pending layout, when the child's
					// height is known.
					post(new Runnable() {
						public void run() {
							fullScroll(ScrollView.FOCUS_UP);
						}
					});
				} else if (propertyVal.equalsIgnoreCase("end")) {
					post(new Runnable() {
						public void run() {
							fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}
			} else{
				if( propertyName.equalsIgnoreCase("sliding_style"))
				{
					if(propertyVal.equalsIgnoreCase("vertical"))
					{
						sliding_style = false;
					}
					else if(propertyVal.equalsIgnoreCase("horizontal"))
					{
						sliding_style = true;
					}
				}
				mControl.setProperty(propertyName, propertyVal);
			}
		}
	}

	@Override
	public String getProperty(String propertyName) {
		// Reads from mControl's attribute map, not from this view's own fields.
		return (mControl.getAttributes().get(propertyName));
	}

	@Override
	public void setEvent(String eventmethod, OnEventListener listener) {
		mControl.setEvent(eventmethod, listener);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When interception is off this returns false, so every touch goes to the children, for
		// example to a horizontally swiping child.
		return mInterceptTouchEvent ? super.onInterceptTouchEvent(ev) : mInterceptTouchEvent;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

}
