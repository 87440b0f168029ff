/*
 * Holds a code, name, address and phone for one entry as plain strings. Name, address and phone
 * are read back exactly as set. The code can be set but is not read back by any method here.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class CommuniteBean implements Serializable {
	private String code;
	private String name;
	private String address;
	private String phone;

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPhone() {
		return phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
