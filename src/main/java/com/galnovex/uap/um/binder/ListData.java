package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.XJSON;

import org.json.JSONObject;

/**
 * One list row; the row's binders read and write it as their context.
 */
public class ListData extends XJSON {
	public ListData(JSONObject row) {
		super(row);
	}

	public JSONObject toJSONObject() {
		return this;
	}
}
