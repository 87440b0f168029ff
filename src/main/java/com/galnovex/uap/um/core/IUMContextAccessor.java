package com.galnovex.uap.um.core;

import org.json.JSONException;

public interface IUMContextAccessor {
	XJSON getUMContext();

	Object getValue(String path) throws JSONException;

	void setValue(String path, Object value);

	void setUMContext(String json) throws JSONException;

	void setUMContext(String json, boolean isDb) throws JSONException;

	void setUMContext(XJSON model);

	void setUMContext(XJSON model, boolean isDb);
}
