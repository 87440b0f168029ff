package com.galnovex.uap.um.core.impl;

import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.agent.ControlAgent;

import java.util.HashMap;
import java.util.Set;

/**
 * @ClassName: ControlObject
 * @Description: 所有控件类的继承类，主要完成公共方法的抽像，包括事件、属性和视图在内的业务方法。
 *               该类必须实现控件的初始化方法
 */
public abstract class ControlObject implements ControlAgent {

	private HashMap<String, OnEventListener> mEvents = new HashMap<String, OnEventListener>();
	private View mControl = null;
	private UMAttributeSet mAttrSet = new UMAttributeSet();

	public ControlObject(View control) {
		mControl = control;
	}

	public UMAttributeSet getAttributes() {
		return mAttrSet;
	}

	/**
	 * <p>
	 * Title: getEvent
	 * </p>
	 * <p>
	 * Description:获取事件，
	 * </p>
	 * 
	 * @param name
	 * @return
	 */
	public OnEventListener getEvent(String name) {
		
		OnEventListener rs = null;
		if (mEvents.containsKey(name.toLowerCase()))
			rs = mEvents.get(name.toLowerCase());
		return rs;
	}

	/**
	 * <p>
	 * Title: getId
	 * </p>
	 * <p>
	 * Description: 获取ID
	 * </p>
	 * 
	 * @return
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#getId()
	 */
	@Override
	public int getId() {
		return mControl.getId();
	}

	/**
	 * <p>
	 * Title: getProperty
	 * </p>
	 * <p>
	 * Description: 获取属性的值，如果属性集中存在该属性（disabled除外），则取其值，否则从辅助类中取控件的属性值。
	 * </p>
	 * 
	 * @param name
	 * @return
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#getProperty(java.lang.String)
	 */
	@Override
	public String getProperty(String name) {
		String rs = "";
		String key = name.toLowerCase().trim();
		//如果属性集存在该属性，则取其值，否则取控件的属性值。
		if (mAttrSet.containsKey(key) && !("disabled".equals(key)))
			rs = mAttrSet.get(key);
		else
			rs = UMAttributeHelper.getProperty(mControl, name);
		return rs;
	}

	/**
	 * <p>
	 * Title: getView
	 * </p>
	 * <p>
	 * Description: 返回当前控件
	 * </p>
	 * 
	 * @return
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#getView()
	 */
	@Override
	public View getView() {
		return mControl;
	}

	/**
	 * <p>
	 * Title: init
	 * </p>
	 * <p>
	 * Description: 初始化
	 * </p>
	 * 
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#init()
	 */
	public abstract void init() ;

	/**
	 * <p>
	 * Title: onEvent
	 * </p>
	 * <p>
	 * Description:
	 * 执行事件，首先判断事件集中是否存在该事件，如果存在则取出对象接来的方法，并调用其内部的 onEvent
	 * 方法，这里方法的具体实现是由具体的实现类实现的。
	 * </p>
	 * 
	 * @param name
	 * @param view
	 * @param args
	 */
	public void onEvent(String name, View view, UMEventArgs args) {
		
		if (mEvents.containsKey(name.toLowerCase())) {
			OnEventListener onEventListener = mEvents.get(name.toLowerCase());
			if (onEventListener != null) {
				onEventListener.onEvent(view, args);
			}
		}
	}

	/**
	 * <p>
	 * Title: setEvent
	 * </p>
	 * <p>
	 * Description: 设置事件
	 * </p>
	 * 
	 * @param name
	 * @param value
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#setEvent(java.lang.String,
	 *      com.galnovex.uap.um.base.OnEventListener)
	 */
	@Override
	public void setEvent(String name, OnEventListener value) {
		mEvents.put(name.toLowerCase(), value);
	}

	/**
	 * <p>
	 * Title: setId
	 * </p>
	 * <p>
	 * Description:设置控件ID
	 * </p>
	 * 
	 * @param id
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#setId(int)
	 */
	@Override
	public void setId(int id) {
		mControl.setId(id);
	}

	/**
	 * <p>
	 * Title: setProperty
	 * </p>
	 * <p>
	 * Description:根据属性集给控件设置属性，并通过，设置属性辅助类，将当前属性设置到控件中。
	 * </p>
	 * 
	 * @param attrs
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#setProperty(com.galnovex.uap.um.base.UMAttributeSet)
	 */
	@Override
	public void setProperty(UMAttributeSet attrs) {
		if (attrs.size() < 1) return;
		mAttrSet.putAll(attrs);
		//background-color-dis与background-image-dis只保留新设置的一个
		if (attrs.containsKey("background-color-dis")) {
			mAttrSet.pop("background-image-dis");
		}else if (attrs.containsKey("background-image-dis"))
			mAttrSet.pop("background-color-dis");
		UMAttributeSet others = UMAttributeHelper.setProperty(mControl, attrs);
		Set<String> keys = others.keySet();
		for (String key : keys) {
			//将第三方控件对象通过接口实现属性设置
			if (mControl instanceof UMThirdControl){
				((UMThirdControl) mControl).setProperty(key,others.get(key));
			}else{
				setProperty(key,others.get(key));
			}
		}		
	}

	/**
	 * <p>
	 * Title: setProperty
	 * </p>
	 * <p>
	 * Description: 根据属性名设置属性，首先转换名字，然后将属性值存入当前属性集，再通过辅助类将属性设置到控件中。
	 * </p>
	 * 
	 * @param key
	 * @param value
	 * @see com.galnovex.uap.um.core.agent.ControlAgent#setProperty(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void setProperty(String key, String value) {
		key = key.toLowerCase().trim();
		mAttrSet.put(key, value);
		if (UMAttributeHelper.setProperty(mControl, key, value)) {
			return;
		}
	}

	@Override
	public abstract void setup() ;

	@Override
	public String toString() {
		return mAttrSet.toString();
	}

}
