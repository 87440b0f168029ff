/*
 * Holds two strings. setJacket writes the field that getName and getTop read, and setPants writes
 * the field that getSize and getBottom read, so each pair of names shares one value.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class Clothes implements Serializable {
	private String name;
	private String size;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSize() {
		return size;
	}
	
	public void setSize(String size) {
		this.size = size;
	}
	

	public void setJacket(String jacket) {
		name = jacket;
	}

	public void setPants(String pants) {
		size = pants;
	}

	public String getTop() {
		return name;
	}

	public String getBottom() {
		return size;
	}
}
