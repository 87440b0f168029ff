package com.galnovex.uap.um.core.agent;

import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;

public interface ControlAgent {
	int getId();

	void setId(int id);

	View getView();

	String getProperty(String name);

	void setProperty(String name, String value);

	void setProperty(UMAttributeSet attrs);

	void setEvent(String name, OnEventListener listener);

	void init();

	void setup();
}
