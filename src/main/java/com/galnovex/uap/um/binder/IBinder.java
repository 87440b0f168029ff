package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.core.IUMContextAccessor;

public interface IBinder {
	void dataBinding();

	void dataCollect();

	void dataCollect(String value);

	BindInfo getBindInfo();

	void setBindInfo(BindInfo info);

	View getControl();

	void setControl(View control);

	IUMContextAccessor getDataSource();

	void setDataSource(IUMContextAccessor source);

	Object getValue();

	boolean isAutoCollect();

	void setAutoCollect(boolean auto);
}
