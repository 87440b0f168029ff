package com.galnovex.sns.im.entity;

import java.io.Serializable;
import java.util.HashMap;

/** Base of the entities: free extra values kept by key. */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private final HashMap<String, Object> extendValues = new HashMap<String, Object>();

	public Object getExtendValue(String key) {
		return extendValues.get(key);
	}

	public void setExtendValue(String key, Object value) {
		extendValues.put(key, value);
	}
}
