package com.galnovex.uap.um.base;

import android.app.Activity;

public interface IViewProxy {
	String getId();

	Class<?> getViewClass();

	void setViewClass(Class<?> viewClass);

	void open(Activity activity);
}
