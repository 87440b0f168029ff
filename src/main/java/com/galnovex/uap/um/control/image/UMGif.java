/*
 * Plays a GIF and exposes it as a configurable control, handing property, event and lifecycle
 * calls to a ThirdControl. The "src" property is handled here instead: its value is a file name,
 * resolved to an image resource id and passed to setGifImage.
 */
package com.galnovex.uap.um.control.image;

import android.content.Context;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.gif.GifView;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.Locale;

public class UMGif extends GifView implements UMThirdControl {

	protected ThirdControl mControl = new ThirdControl(this);
	public UMGif(Context context) {
		super(context);
	}
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	/**
	 * An empty name maps to -1, and no lookup is attempted.
	 */
	protected int getResId(String name){
		return name.equals("")?-1:BitmapUtil.getImageResourceIDByImageFileName(getContext(), name);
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
		// Lowercasing with Locale.ROOT makes "SRC" match "src" whatever the device language.
		String key = name.toLowerCase(Locale.ROOT);
		if (key.equals("src"))
			this.setGifImage(getResId(value));
		else
			mControl.setProperty(key, value);
	}

	@Override
	public void setup() {
		mControl.setup();
 	}
}
