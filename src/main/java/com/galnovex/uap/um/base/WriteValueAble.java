package com.galnovex.uap.um.base;

/**
 * Controls that take a value picked in a dialog (date, time).
 */
public interface WriteValueAble {
	void writeValue(String value);
}
