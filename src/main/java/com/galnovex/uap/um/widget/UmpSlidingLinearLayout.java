/*
 * Lays children out in a row or a column and serves as one panel of a sliding layout, reporting
 * its role through getSlidingType, which is MAIN until set. Properties and events reach it by
 * name: it handles the sliding role and the box orientation itself and passes every other name,
 * along with events, reads, init and setup, to a ThirdControl bound to this view.
 */
package com.galnovex.uap.um.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;

public class UmpSlidingLinearLayout extends LinearLayout implements UMControl, UmpSlidingLayout.UmpSlidingView{
	private UmpSlidingLayout.SlidingViewType slidingType = UmpSlidingLayout.SlidingViewType.MAIN;
	/**
	 * Holds only children added through the one-argument addView; the other addView overloads
	 * bypass it.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();
	private Context context = null;
	ThirdControl mControl = new ThirdControl(this);
	public UmpSlidingLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	public UmpSlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void addView(View child) {
		mViews.add(child);
		super.addView(child);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
		
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void setProperty(String name, String value) {
		// Names and values compare case-insensitively; the role is resolved by
		// UmpSlidingLayout.getSlidingType, and neither of these two names is passed on to
		// mControl.
		if (name.equalsIgnoreCase("slidingtype"))
			setSlidingType(UmpSlidingLayout.getSlidingType(value));
		else if (name.equalsIgnoreCase("layout")) {
			// A layout value other than vbox or hbox leaves the orientation as it is.
			if (value.equalsIgnoreCase("vbox"))
				setOrientation(VERTICAL);
			else if (value.equalsIgnoreCase("hbox"))
				setOrientation(HORIZONTAL);
		} else
			mControl.setProperty(name, value);
	}

	@Override
	public void setEvent(String eventName, OnEventListener event) {
		mControl.setEvent(eventName, event);
	}

	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void init() {
		mControl.init();
	}
	boolean isDraw;
	@Override
	public void setup() {
		mControl.setup();
	}
	
	@Override
	public UmpSlidingLayout.SlidingViewType getSlidingType() {
		return slidingType;
	}
	
	public void setSlidingType(UmpSlidingLayout.SlidingViewType slidingType) {
		this.slidingType = slidingType;
	}
}
