/*
 * A vertical linear-layout control that hands property sets, event binding, init and setup to a
 * ThirdControl built around itself in the constructor. Reads work differently: getAllProperty
 * returns the ThirdControl's string form, and getProperty by name answers null.
 */
package com.galnovex.uap.um.core.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.LayoutBinderGroup;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventListener;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 将属性、事件和生命周期调用转交给ThirdControl处理的布局控件。
 */
public class UMViewControl extends LayoutBinderGroup implements
		UMEventListener, UMThirdControl {
	protected ThirdControl mControl;

	public UMViewControl(Context context) {
		super(context);
		// The delegate is created with this view before any framework call can reach the methods
		// below, so mControl is never null when they run.
		mControl = new ThirdControl(this);
	}

	/**
	 * 通过该方法获取控件的所有属性值。
	 *
	 * @return 控件的所有属性值。
	 */
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * 该控件不支持按名称获取属性值。
	 *
	 * @param name 属性名称。
	 * @return 始终为null。
	 */
	@Override
	public String getProperty(String name) {
		return null;
	}

	/**
	 * 在控件被启动时，承接框架调用控件的方法。
	 */
	@Override
	public void init() {
		mControl.init();
		// Orientation is forced to vertical after the delegate's init, so child views stack top to
		// bottom.
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 在控件将外部事件与控件的内部事件关联时，承接框架调用控件的方法。
	 *
	 * @param eventName 需要关联的事件名称。
	 * @param e         事件监听实现。
	 */
	@Override
	public void setEvent(String eventName, OnEventListener e) {
		mControl.setEvent(eventName, e);
	}

	/**
	 * 在控件设置属性时，承接框架调用控件的方法。
	 *
	 * @param obj 属性集合。
	 */
	@Override
	public void setProperty(UMAttributeSet obj) {
		mControl.setProperty(obj);
	}

	@Override
	public void setProperty(String name, String value) {
		// Names are lowercased before delegation, so "Width" and "width" reach the ThirdControl as
		// the same key; a null name throws here.
		name = name.toLowerCase();
		mControl.setProperty(name, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
