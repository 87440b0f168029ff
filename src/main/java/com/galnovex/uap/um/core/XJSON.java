package com.galnovex.uap.um.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page context. Paths are dotted names with array indexes, e.g. "a.b[2].c"; a path holding
 * "#{cursor.x}" is first resolved through the cursor source (ICursorable.parserPath).
 */
public class XJSON extends JSONObject implements IUMContextAccessor {
	private ICursorable mCursorable = null;

	public XJSON() {
		super();
	}

	public XJSON(String json) throws JSONException {
		super(json);
	}

	public XJSON(JSONObject source) {
		super();
		copyFrom(source);
	}

	private void copyFrom(JSONObject source) {
		if (source == null)
			return;
		Iterator<String> it = source.keys();
		while (it.hasNext()) {
			String key = it.next();
			try {
				super.put(key, source.opt(key));
			} catch (JSONException e) {
			}
		}
	}

	public void setCursorable(ICursorable cursorable) {
		mCursorable = cursorable;
	}

	private String resolve(String path) {
		if (mCursorable != null && path.indexOf("#{") >= 0)
			path = mCursorable.parserPath(path);
		return path;
	}

	/** "b[2][0]" gives name "b" and indexes [2, 0]. */
	private static String parse(String seg, List<Integer> idx) throws JSONException {
		int i = seg.indexOf('[');
		if (i < 0)
			return seg;
		String name = seg.substring(0, i);
		while (i >= 0) {
			int j = seg.indexOf(']', i);
			if (j < 0)
				throw new JSONException("路径错误 - " + seg);
			try {
				idx.add(Integer.valueOf(seg.substring(i + 1, j).trim()));
			} catch (NumberFormatException e) {
				throw new JSONException("路径错误 - " + seg);
			}
			i = seg.indexOf('[', j);
		}
		return name;
	}

	/** The value at the path, or null when any part of it is missing. */
	@Override
	public Object getValue(String path) throws JSONException {
		Object cur = this;
		for (String seg : resolve(path).split("\\.")) {
			List<Integer> idx = new ArrayList<Integer>();
			String name = parse(seg, idx);
			if (name.length() > 0) {
				if (!(cur instanceof JSONObject))
					return null;
				cur = ((JSONObject) cur).opt(name);
			}
			for (Integer i : idx) {
				if (!(cur instanceof JSONArray))
					return null;
				cur = ((JSONArray) cur).opt(i.intValue());
			}
			if (cur == null || cur == JSONObject.NULL)
				return null;
		}
		return cur;
	}

	/** Missing objects and arrays on the way are created; a part of another type is an error. */
	@Override
	public void setValue(String path, Object value) {
		if (value == null)
			value = JSONObject.NULL;
		try {
			String[] segs = resolve(path).split("\\.");
			Object cur = this;
			for (int s = 0; s < segs.length; s++) {
				List<Integer> idx = new ArrayList<Integer>();
				String name = parse(segs[s], idx);
				boolean last = s == segs.length - 1;
				if (name.length() > 0) {
					JSONObject o = (JSONObject) cur;
					if (last && idx.isEmpty()) {
						o.put(name, value);
						return;
					}
					Object next = o.opt(name);
					if (next == null || next == JSONObject.NULL) {
						next = idx.isEmpty() ? new JSONObject() : new JSONArray();
						o.put(name, next);
					}
					cur = idx.isEmpty() ? (JSONObject) next : (JSONArray) next;
				}
				for (int k = 0; k < idx.size(); k++) {
					JSONArray a = (JSONArray) cur;
					int i = idx.get(k).intValue();
					if (last && k == idx.size() - 1) {
						a.put(i, value);
						return;
					}
					boolean wantArray = k < idx.size() - 1;
					Object next = a.opt(i);
					if (next == null || next == JSONObject.NULL) {
						next = wantArray ? new JSONArray() : new JSONObject();
						a.put(i, next);
					}
					cur = wantArray ? (JSONArray) next : (JSONObject) next;
				}
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(path, e);
		} catch (ClassCastException e) {
			throw new IllegalArgumentException(path, e);
		}
	}

	/** The text at the path; "" when it is missing. */
	@Override
	public String getString(String path) {
		Object v = null;
		try {
			v = getValue(path);
		} catch (JSONException e) {
		}
		return v == null ? "" : v.toString();
	}

	/** The array at the path; null when there is none. */
	@Override
	public JSONArray getJSONArray(String path) {
		Object v = null;
		try {
			v = getValue(path);
		} catch (JSONException e) {
		}
		return v instanceof JSONArray ? (JSONArray) v : null;
	}

	@Override
	public XJSON getUMContext() {
		return this;
	}

	@Override
	public void setUMContext(String json) throws JSONException {
		setUMContext(new XJSON(json));
	}

	@Override
	public void setUMContext(String json, boolean isDb) throws JSONException {
		setUMContext(json);
	}

	@Override
	public void setUMContext(XJSON model) {
		if (model == this)
			return;
		List<String> keys = new ArrayList<String>();
		Iterator<String> it = keys();
		while (it.hasNext())
			keys.add(it.next());
		for (String k : keys)
			remove(k);
		copyFrom(model);
	}

	@Override
	public void setUMContext(XJSON model, boolean isDb) {
		setUMContext(model);
	}
}
