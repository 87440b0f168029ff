package com.galnovex.uap.um.base;

public class UMAttributeEntry {
	private String key;
	private String value;

	public UMAttributeEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
