/*
 * Holds the configured mapping for one control tag: the control class name and, optionally, a
 * binder class that getBinderObject builds by reflection for an activity. CRTOrder fills these
 * from the controls configuration and keys them by tag.
 */
package com.galnovex.uap.um.royalblue.order;

import android.text.TextUtils;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class CRTClassInfo{
	private String tagName = null;
	private String cls = null;
	/**
	 * Fully qualified binder class name, left null when the tag configures none.
	 */
	private String binder = null;
	
	public CRTClassInfo(){
	}
	public CRTClassInfo(String tagName){
		this.setTagName(tagName);
	}
	public String getBinder(){
		return binder;
	}
	
	/**
	 * Loads the binder class by name and calls its public constructor taking IUMContextAccessor,
	 * passing the activity. It throws Error when no binder is set, and reflection failures reach
	 * the caller.
	 */
	public IBinder getBinderObject(UMActivity activity) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		if(TextUtils.isEmpty(binder)){
			throw new Error(tagName + "[" + cls + "]无法创建绑定对象");
		}
		@SuppressWarnings("unchecked")
		Class<? extends IBinder> binderClass = (Class<? extends IBinder>) Class.forName(getBinder());
		Constructor<? extends IBinder> constructor = binderClass.getConstructor(IUMContextAccessor.class);
		IBinder result = constructor.newInstance(activity);
		if(result == null){
			throw new Error("无法创建绑定对象");
		}
		return result;
	}
	
	public String getCls(){
		return cls;
	}
	public String getTagName(){
		return tagName;
	}
	public void setBinder(String binder){
		this.binder = binder;
	}
	public void setCls(String cls){
		this.cls = cls;
	}
	public void setTagName(String tagName){
		this.tagName = tagName;
	}
	@Override
	public String toString(){
		return tagName + "[" + cls + "]";
	}
}
