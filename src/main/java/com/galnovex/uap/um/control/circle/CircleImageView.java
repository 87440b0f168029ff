package com.galnovex.uap.um.control.circle;

import android.content.Context;
import android.widget.ImageView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * One item of the circle menu: "icon" is its image, "title" its name, "onclick" what a tap on it
 * runs.
 */
public class CircleImageView extends ImageView implements UMThirdControl {
	private ThirdControl mControl = new ThirdControl(this);
	private String mName = "";

	public CircleImageView(Context context) {
		super(context);
	}

	public String getName() {
		return mName;
	}

	/** Runs the item's onclick as if it was tapped. */
	public void runSelfOnClick() {
		performClick();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		return name.equalsIgnoreCase("title") ? mName : mControl.getProperty(name);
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
		if (name.equalsIgnoreCase("icon"))
			setImageBitmap(BitmapUtil.getBitmap(value, getContext()));
		else if (name.equalsIgnoreCase("title"))
			mName = value;
		else
			mControl.setProperty(name, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
