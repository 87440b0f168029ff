package com.galnovex.uap.um.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 垂直线性布局
 */
public class XVerticalLayout extends LinearLayout implements UMControl {
	protected ThirdControl mControl = new ThirdControl(this);

	public XVerticalLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String key) {
		if (key.equalsIgnoreCase("type"))
			return "vbox";
		return mControl.getProperty(key);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		mControl.setProperty(attributes);
	}

	@Override
	public void setProperty(String key, String val) {
		mControl.setProperty(key, val);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
