package com.galnovex.uap.um.core;

/**
 * One call from script to native: the service method name and its JSON parameter text.
 */
public class JsInvokeObject {
	public String method;
	public String value;

	public JsInvokeObject(String method, String value) {
		this.method = method;
		this.value = value;
	}
}
