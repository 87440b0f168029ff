package com.galnovex.uap.um.dsl;

import com.galnovex.uap.um.dsl.core.UNode;

public interface IControlRegister {
	/**
	 * Receives a control node with its package name and namespace prefix.
	 */
	public boolean register(String packageName, String nsPrefix, UNode controlNode);
}
