/*
 * Single-line EditText that takes part in the attribute and event system by handing properties,
 * events and setup to its own ThirdControl.
 */
package com.galnovex.uap.um.third;

import android.content.Context;
import android.widget.EditText;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventListener;
import com.galnovex.uap.um.base.UMThirdControl;

public class XEditText extends EditText implements UMEventListener,
		UMThirdControl {
	protected ThirdControl mControl = null;

	public XEditText(Context context) {
		super(context);
		mControl = new ThirdControl(this);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		// "value", in any case, returns the live text rather than a stored property.
		if (name.equalsIgnoreCase("value")) {
			return getText().toString();
		}
		return mControl.getProperty(name);
	}

	@Override
	public void init() {
		mControl.init();
		// init also forces single-line input.
		setSingleLine();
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
		// "titleheight" is ignored for this control and never reaches the ThirdControl.
		if (name.equalsIgnoreCase("titleheight")) {
			return;
		}
		mControl.setProperty(name, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
