/*
 * Wraps a UMSeekbar2 in a horizontal LinearLayout and forwards the UMControl calls to a
 * ThirdControl. setProperty first copies sizing values into static fields of UMSeekbar2, which
 * every seekbar shares, before passing all attributes on.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMSlidingblock extends LinearLayout implements UMControl{

	private UMSeekbar2 block = null;
	ThirdControl mControl = new ThirdControl(this);
	
	public UMSlidingblock(Context context) {
		super(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		
		block = new UMSeekbar2(context);
		addView(block);
	}
	/**
	 * This constructor adds no UMSeekbar2, so the layout stays empty.
	 */
	public UMSlidingblock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}
	@Override
	public String getProperty(String name) {
		return this.mControl.getProperty(name);
	}
	@Override
	public void init() {
		mControl.init();
	}
	@Override
	public void setEvent(String evt, OnEventListener listener) {
		mControl.setEvent(evt, listener);
	}
	
	@Override
	public void setProperty(UMAttributeSet attributes) {
		// max is read only when width and height are not both given; values go through
		// Float.parseFloat, so a non-numeric value throws NumberFormatException before mControl
		// sees the attributes.
		if(attributes.containsKey("width") && attributes.containsKey("height")){
			UMSeekbar2.width = Float.parseFloat(attributes.get("width"));
			UMSeekbar2.height = Float.parseFloat(attributes.get("height"));
		}else if(attributes.containsKey("max")){
			UMSeekbar2.max = Float.parseFloat(attributes.get("max"));
		}
		
		mControl.setProperty(attributes);
	}
	@Override
	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
	}
	@Override
	public void setup() {
		mControl.setup();
	}
}
