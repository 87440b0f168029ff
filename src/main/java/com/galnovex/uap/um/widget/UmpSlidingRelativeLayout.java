/*
 * Serves as one panel of a sliding layout built on RelativeLayout: its role defaults to MAIN and
 * is set through the slidingtype property, while every other property, events, reads, init and
 * setup go to a ThirdControl bound to this view.
 */
package com.galnovex.uap.um.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UmpSlidingRelativeLayout extends RelativeLayout implements UMControl, UmpSlidingLayout.UmpSlidingView{
	private UmpSlidingLayout.SlidingViewType slidingType = UmpSlidingLayout.SlidingViewType.MAIN;
	ThirdControl mControl = new ThirdControl(this);
	public UmpSlidingRelativeLayout(Context context) {
		super(context);
	}
	public UmpSlidingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void addView(View child) {
		// Children pass straight to RelativeLayout and are not tracked here.
		super.addView(child);
	}
	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}
	@Override
	public void setProperty(String name, String value) {
		// Only slidingtype, matched case-insensitively, is handled here, and it is not passed on
		// to mControl.
		if (name.equalsIgnoreCase("slidingtype"))
			setSlidingType(UmpSlidingLayout.getSlidingType(value));
		else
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
