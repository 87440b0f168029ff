package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTextBinder;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * Text (label) control; "content" (or "value") is its text.
 */
public class UMTextView extends TextView implements UMControl, IBindingAble {
	protected ThirdControl mControl = new ThirdControl(this);

	public UMTextView(Context context) {
		super(context);
	}

	public UMTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setUMTextViewText(String text) {
		setText(text);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("content") || name.equalsIgnoreCase("value"))
			return getText().toString();
		return mControl.getProperty(name);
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
	public void setProperty(UMAttributeSet attributes) {
		mControl.setProperty(attributes);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("content") || name.equalsIgnoreCase("value"))
			setText(value);
		else
			mControl.setProperty(name, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMTextBinder.class);
	}

	@Override
	public IBinder getBinder(boolean create) {
		return mControl.getBinder(this, UMTextBinder.class, create);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
