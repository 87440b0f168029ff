/*
 * Keeps one static id-to-proxy map shared by all instances; registering a proxy whose id is
 * already present replaces the earlier proxy.
 */
package com.galnovex.uap.um.base;

import java.util.HashMap;

public class ViewPool {

	private static HashMap<String,IViewProxy> proxys = new HashMap<String,IViewProxy>();
	
	public  IViewProxy getViewProxy(String uid){
		return proxys.get(uid);
	}
	
	public void registerViewProxy(IViewProxy proxy){
		proxys.put(proxy.getId(), proxy);
	}
}
