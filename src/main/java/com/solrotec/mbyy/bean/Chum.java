/*
 * Pairs a code with a label. setUid writes code and setName writes label, and getName reads label,
 * so after setName("x") both getName and getLabel return "x".
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class Chum implements Serializable {
	private String code;
	private String label;
	
	public String getLabel() {
		return label;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	

	public void setUid(String uid) {
		code = uid;
	}

	public void setName(String name) {
		label = name;
	}

	public String getName() {
		return label;
	}
}
