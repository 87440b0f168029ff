package com.galnovex.uap.um.base;

public interface UMThirdControl {
	void init();

	void setup();

	void setProperty(String name, String value);

	void setProperty(UMAttributeSet attrs);

	String getProperty(String name);

	String getAllProperty();

	void setEvent(String name, OnEventListener listener);
}
