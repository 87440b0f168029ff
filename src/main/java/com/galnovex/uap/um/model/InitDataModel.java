/*
 * Pairs a binding-info model with a type string as a mutable bean, and both stay null until set.
 */
package com.galnovex.uap.um.model;

public class InitDataModel {
	private BindingInfoModel bindingInfo;
	private String type;
	
	public BindingInfoModel getBindingInfo() {
		return bindingInfo;
	}
	public String getType() {
		return type;
	}

	public void setBindingInfo(BindingInfoModel bindingInfo) {
		this.bindingInfo = bindingInfo;
	}

	public void setType(String type) {
		this.type = type;
	}
}
