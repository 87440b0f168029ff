package com.galnovex.uap.um.base;

public interface IUMSwitchButton {
	void on();

	void off();

	boolean isOn();

	void switch_(boolean isOn);

	void setParent(Object parent);

	void setOnImageResource(int imageResourceID);

	void setOffImageResource(int imageResourceID);
}
