/*
 * A vertical LinearLayout that acts as a UM control by passing init, setup, events and properties
 * to a ThirdControl built around it in the constructor.
 */
package com.galnovex.uap.um.core;

import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMViewLayout extends LinearLayout implements UMControl  {

	
	private UMWindow parent = null;

	protected ThirdControl mControl = null;

	public UMViewLayout(UMWindow ctx) {
		// The view's Context is the activity that owns the given window.
		super(ctx.getActivity());

		if (ctx == null) {
			throw new Error("UMWindow的构造参数ctx不能为空");
		}
		parent = ctx;
		mControl = new ThirdControl(this);
	}
	
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String key) {
		// Returns null for every key, so single values cannot be read back; getAllProperty reports
		// the control's state instead.
		return null;
	}

	@Override
	public void init() {
		mControl.init();
		
		// These settings come after the control's own init, so at the end of init the layout is
		// vertical with a wrap-content size.
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setEvent(String key, OnEventListener jsScript) {
		mControl.setEvent(key, jsScript);
	}

	@Override
	public void setProperty(UMAttributeSet ass) {
		mControl.setProperty(ass);
	}

	@Override
	public void setProperty(String key, String value) {
		mControl.setProperty(key, value);
		
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
