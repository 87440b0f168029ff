/*
 * Plain holder for one location request: the provider name, whether a single fix is wanted,
 * whether an address lookup should follow, and the context field that receives the result.
 * LocationProcessor.getLocationInfo fills it from event arguments.
 */
package com.galnovex.uap.um.location;

public class LocationInfo {

	private String provider=null;
	
	private boolean single;
	
	private boolean isGetAddress;
	
	private String bindfield;
	
	public String getBindfield() {
		return bindfield;
	}

	public String getProvider() {
		return provider;
	}
	
	/***
	 * 获取地址信息的值
	 * @return 是激活获取地址的调用 true
	 */
	public boolean isGetAddress() {
		return isGetAddress;
	}
	
	public boolean isSingle() {
		return single;
	}
	
	public void setBindfield(String bindfield) {
		this.bindfield = bindfield;
	}
	
	public void setGetAddress(boolean isGetAddress) {
		this.isGetAddress = isGetAddress;
	}
	
	public void setProvider(String provider) {
		this.provider = provider;
	}
	
	public void setSingle(boolean single) {
		this.single = single;
	}
	

}
