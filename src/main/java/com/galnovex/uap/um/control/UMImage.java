package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * Image control: a layout holding one image view; "src" names the image, "scaletype" how it fits.
 */
public class UMImage extends LinearLayout implements UMControl {
	protected ThirdControl mControl = new ThirdControl(this);
	private ImageView mImageView;
	private String mSrc = "";

	public UMImage(Context context) {
		super(context);
		mImageView = new ImageView(context);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setScaleType(ScaleType scaleType) {
		mImageView.setScaleType(scaleType);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("src"))
			return mSrc;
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
		if (name.equalsIgnoreCase("src")) {
			mSrc = value;
			Bitmap bitmap = BitmapUtil.getBitmap(value, getContext());
			mImageView.setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
		} else if (name.equalsIgnoreCase("scaletype")) {
			if (value.equalsIgnoreCase("fitxy"))
				setScaleType(ScaleType.FIT_XY);
			else if (value.equalsIgnoreCase("fitcenter"))
				setScaleType(ScaleType.FIT_CENTER);
			else if (value.equalsIgnoreCase("center"))
				setScaleType(ScaleType.CENTER);
			else if (value.equalsIgnoreCase("centercrop"))
				setScaleType(ScaleType.CENTER_CROP);
			else if (value.equalsIgnoreCase("centerinside"))
				setScaleType(ScaleType.CENTER_INSIDE);
		} else
			mControl.setProperty(name, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
