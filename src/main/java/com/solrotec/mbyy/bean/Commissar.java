/*
 * Contact entry holding a name, a phone and a user id. setUid stores the id and getUserId returns
 * it unchanged; nothing is validated or trimmed.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class Commissar implements Serializable {
	private String name;
	private String phone;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	

	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserId() {
		return uid;
	}
}
