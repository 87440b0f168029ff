/*
 * Holds one flipper entry's src, title and action as strings, and passes every other property,
 * plus init, setup and events, to mControl. UMImageFlipper reads these values through getProperty
 * when the item is added to it. A click fires the event whose name is the action value.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMImageFlipperItem extends View implements UMControl,
		View.OnClickListener {
	protected ThirdControl mControl = new ThirdControl(this);
	private String src = "";
	private String title = "";
	private String action = "";

	public UMImageFlipperItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMImageFlipperItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor registers the item itself as its click listener.
	 */
	public UMImageFlipperItem(Context context) {
		super(context);
		setOnClickListener(this);
	}

	/**
	 * 初始化控件，不需要从父类continue
	 */
	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	/**
	 * 属性设置，不需要从父类continue
	 */
	@Override
	public void setProperty(UMAttributeSet attrSet) {
		mControl.setProperty(attrSet);
	}

	@Override
	public void setProperty(String property, String value) {

		// src, title and action are kept locally; any other name, including image and description,
		// goes to mControl.
		if (property.equalsIgnoreCase("src")) {
			this.src = value;
		} else if (property.equalsIgnoreCase("title")) {
			this.title = value;
		} else if (property.equalsIgnoreCase("action")) {
			this.action = value;
		} else {
			mControl.setProperty(property, value);
		}

	}

	/**
	 * 获取属性，需要从父类continue
	 */
	@Override
	public String getProperty(String property) {
		if (property.equalsIgnoreCase("src")) {
			return this.src;
		} else if (property.equalsIgnoreCase("title")) {
			return this.title;
		} else if (property.equalsIgnoreCase("action")) {
			return this.action;
		} else {
			return mControl.getProperty(property);
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void onClick(View v) {
		// The action string doubles as the event name, and it is passed on even when empty.
		mControl.onEvent(action, this, null);
	}

}
