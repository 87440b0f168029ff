/*
 * ImageView that takes part in the attribute and event system through its own ThirdControl,
 * handling "scaletype" itself and passing every other property, event and setup call on.
 */
package com.galnovex.uap.um.third;

import android.content.Context;
import android.widget.ImageView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;

public class XImageView extends ImageView implements UMThirdControl {
	/**
	 * This is created in the field initializer, which runs before the constructor body, so the
	 * control exists as soon as the view does.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public XImageView(Context context) {
		super(context);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		// Returns null for every name, so properties cannot be read back from this view.
		return null;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
	}

	@Override
	public void setProperty(UMAttributeSet as) {
		mControl.setProperty(as);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("scaletype")) {
			if (value.equalsIgnoreCase("fitcenter")) {
				setScaleType(ScaleType.FIT_CENTER);
			} else if (value.equalsIgnoreCase("fitxy")) {
				setScaleType(ScaleType.FIT_XY);
			} else {
				// Any value other than "fitcenter" or "fitxy", in any case, falls back to CENTER.
				setScaleType(ScaleType.CENTER);
			}
		} else {
			mControl.setProperty(name, value);
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
