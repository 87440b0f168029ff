/*
 * Pairs a place name with its address text, both plain read-write strings.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

/**
 * @category 签到申请的地址
 */
public class SignAddressBean implements Serializable {
	private String name;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
