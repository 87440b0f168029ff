package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTextBinder;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * Button control; "content" (or "value") is its text.
 */
public class UMButton extends Button implements UMControl, IBindingAble {
	protected ThirdControl mControl = new ThirdControl(this);
	private Drawable mDefaultBackground;

	public UMButton(Context context) {
		super(context);
		mDefaultBackground = getBackground();
	}

	public UMButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDefaultBackground = getBackground();
	}

	public UMButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDefaultBackground = getBackground();
	}

	/**
	 * Puts back the background the attributes give, or the button's own when they give none.
	 */
	protected void resetBackground() {
		String image = mControl.getAttributes().get(UMAttributeHelper.BACKGROUND_IMAGE);
		String color = mControl.getAttributes().get(UMAttributeHelper.BACKGROUND);
		if (!TextUtils.isEmpty(image))
			UMAttributeHelper.setProperty(this, UMAttributeHelper.BACKGROUND_IMAGE, image);
		else if (!TextUtils.isEmpty(color))
			UMAttributeHelper.setProperty(this, UMAttributeHelper.BACKGROUND, color);
		else
			setBackground(mDefaultBackground);
	}

	public void setUMButtonEnable(boolean enable) {
		mControl.setProperty(UMAttributeHelper.DISABLED, enable ? "false" : "true");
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
