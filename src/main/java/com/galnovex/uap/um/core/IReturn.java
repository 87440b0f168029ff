package com.galnovex.uap.um.core;

public interface IReturn {
	void onReturn(String view, Object data);
}
