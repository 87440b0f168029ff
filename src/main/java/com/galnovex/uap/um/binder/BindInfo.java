/*
 * Holds a bind field path along with the field given at construction, which getOriginField still
 * returns after setBindField replaces the path.
 */
package com.galnovex.uap.um.binder;

import android.text.TextUtils;

/**
 * 绑定信息
 */
public class BindInfo {
	private String bindField = "";
	private String origin = "";
	public BindInfo(String field) {
		this.bindField = field;
		this.origin = field;
	}

	public String getBindField() {
		return this.bindField;
	}

	public String getOriginField() {
		return this.origin;
	}

	public boolean isEmpty() {
		return TextUtils.isEmpty(bindField);
	}

	public void setBindField(String field) {
		this.bindField = field;
	}
}
