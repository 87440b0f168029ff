package com.galnovex.uap.um.util;

public interface SimpleCallback {
	void callback(int state, Object result);
}
