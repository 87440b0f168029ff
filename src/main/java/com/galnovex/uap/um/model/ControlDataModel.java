/*
 * Holds four nested models (values data, default values, init data and user data) as a plain
 * mutable bean with one getter and one setter each. Nothing is filled in on construction, so each
 * getter returns null until its setter has run.
 */
package com.galnovex.uap.um.model;

public class ControlDataModel {
	
	private ValuesDataModel data;
	private DefaultValuesModel defaultValues;
	private InitDataModel initData;
	private UserDataModel userData;
	
	public ValuesDataModel getData() {
		return data;
	}
	public DefaultValuesModel getDefaultValues() {
		return defaultValues;
	}
	public InitDataModel getInitData() {
		return initData;
	}

	public UserDataModel getUserData() {
		return userData;
	}
	
	public void setData(ValuesDataModel data) {
		this.data = data;
	}
	public void setDefaultValues(DefaultValuesModel defaultValues) {
		this.defaultValues = defaultValues;
	}
	public void setInitData(InitDataModel initData) {
		this.initData = initData;
	}
	public void setUserData(UserDataModel userData) {
		this.userData = userData;
	}
}
