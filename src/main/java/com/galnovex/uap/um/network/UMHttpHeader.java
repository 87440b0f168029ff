/*
 * Carries a protocol name and a map of header names to values. UMServerProxy turns a non-null map
 * into the headers of every GET or POST it builds.
 */
package com.galnovex.uap.um.network;

import java.util.Map;

public class UMHttpHeader {

	private String protocolName = "default";
	private Map<String, String> params = null;

	public Map<String, String> getParams() {
		return params;
	}

	public String getProtocolName() {
		return protocolName;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

}
