/*
 * Holds one sign-in type as a display name and a code, each with a getter and a setter.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class PmpSignType implements Serializable {
	private String typeName;
	private String typeCode;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

}
