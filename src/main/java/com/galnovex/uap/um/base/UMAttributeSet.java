/*
 * String map that delegates every call to an inner HashMap. It adds defaulted lookups and pop,
 * which removes a key and records its last value in a separate origin map.
 */
package com.galnovex.uap.um.base;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class UMAttributeSet implements Cloneable, Map<String, String> {
	private HashMap<String, String> mSet = new HashMap<String, String>();
	private HashMap<String, String> mOrigin = new HashMap<String, String>();

	public UMAttributeSet() {
	}

	/**
	 * Keeps the given map itself rather than a copy, so later changes through either reference are
	 * shared.
	 */
	public UMAttributeSet(HashMap<String, String> set) {
		mSet = set;
	}

	/**
	 * Reads alternating name and value arguments, and with an odd count the last name gets an
	 * empty value. For example, ("a","1","b") gives {a=1, b=""}.
	 */
	public UMAttributeSet(String... attrs) {
		String name = "";
		boolean isName = true;
		for (int i = 0; i < attrs.length; i++) {
			if (isName) {
				name = attrs[i];
			} else {
				mSet.put(name, attrs[i]);
			}
			isName = !isName;
		}
		if (!isName) {
			mSet.put(name, "");
		}
	}

	public UMAttributeSet(
			Entry<String, String>... attrs) {
		for (int i = 0; i < attrs.length; i++) {
			mSet.put(attrs[i].getKey(), attrs[i].getValue());
		}
	}

	public UMAttributeSet(UMAttributeEntry... mAttrs) {
		for (int i = 0; i < mAttrs.length; i++) {
			mSet.put(mAttrs[i].getKey(), mAttrs[i].getValue());
		}
	}

	public void add(String URI, String Value) {
		mSet.put(URI, Value);
	}

	@Override
	public void clear() {
		mSet.clear();
	}

	/**
	 * Shallow-copies only the main map; the copy's origin map of popped values starts empty.
	 */
	@Override
	public UMAttributeSet clone() {
		return new UMAttributeSet((HashMap) mSet.clone());
	}

	@Override
	public boolean containsKey(Object key) {
		return mSet.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return mSet.containsValue(value);
	}

	@Override
	public Set<Entry<String, String>> entrySet() {
		return mSet.entrySet();
	}

	@Override
	public String get(Object key) {
		return mSet.get(key);
	}

	/**
	 * Tests the key rather than the value, so a key stored with a null value returns null, not the
	 * default.
	 */
	public String get(Object key, String defaultValue) {
		if (mSet.containsKey(key)) {
			return mSet.get(key);
		} else {
			return defaultValue;
		}
	}

	@Override
	public boolean isEmpty() {
		return mSet.isEmpty();
	}

	@Override
	public Set<String> keySet() {
		return mSet.keySet();
	}

	public String pop(String key) {
		return pop(key, null);
	}

	/**
	 * Reads the value before removing it, records it in mOrigin and returns it. A missing key
	 * returns the default and leaves both maps untouched.
	 */
	public String pop(String key, String defaultValue) {
		String value = mSet.get(key);
		if (mSet.containsKey(key)) {
			mOrigin.put(key, value);
			mSet.remove(key);
		} else {
			value = defaultValue;
		}
		return value;
	}

	@Override
	public String put(String key, String value) {
		return mSet.put(key, value);
	}

	@Override
	public void putAll(Map<? extends String, ? extends String> map) {
		mSet.putAll(map);
	}

	@Override
	public String remove(Object key) {
		return mSet.remove(key);
	}

	@Override
	public int size() {
		return mSet.size();
	}

	@Override
	public String toString() {
		return mSet.toString();
	}

	@Override
	public Collection<String> values() {
		return mSet.values();
	}
}
