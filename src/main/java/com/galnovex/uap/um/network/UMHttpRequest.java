/*
 * Describes one outgoing call for UMServerProxy: the URL, the method, a post body and query
 * parameters. The proxy reads the post body only for POST and reads the parameter map only
 * otherwise, where it appends each entry to the URL.
 */
package com.galnovex.uap.um.network;

import java.util.Map;

public class UMHttpRequest {
	private String url = null;
	private UMServerProxy.HttpMethod methodString = null;

	private String postdata = null;
	private Map<String, String> params = null;

	public UMServerProxy.HttpMethod getMethodString() {
		return methodString;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getPostdata() {
		return postdata;
	}

	public String getUrl() {
		return url;
	}

	public void setMethodString(UMServerProxy.HttpMethod methodString) {
		this.methodString = methodString;
	}

	/**
	 * Matching ignores case, so "Get" and "POST" both work. Any other string, such as "put",
	 * leaves the method as it was, which is null if nothing was set before, and a null argument
	 * throws NullPointerException.
	 */
	public void setMethodString(String methodString) {
		if (methodString.equalsIgnoreCase("get"))
			this.methodString = UMServerProxy.HttpMethod.GET;
		else if (methodString.equalsIgnoreCase("post"))
			this.methodString = UMServerProxy.HttpMethod.POST;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setPostdata(String postdata) {
		this.postdata = postdata;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
