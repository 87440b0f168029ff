/*
 * Wraps a string-keyed map of untyped values and reads them back as typed results. Each getter
 * returns the value directly when it already has the requested boxed type; otherwise it parses the
 * value's toString. It falls back to the caller's default when the key is absent, maps to null, or
 * fails to parse. The pop variants read through the matching getter and then remove the key.
 */
package com.galnovex.uap.um.base;

import java.util.HashMap;
import java.util.Set;

public class XHash {
	protected HashMap<String, Object> innerData = new HashMap<String, Object>();

	/**
	 * True even for a key stored with a null value, for which every getter returns its default.
	 */
	public boolean containkey(String key) {
		return innerData.containsKey(key);
	}

	public Object get(String key) {
		return innerData.get(key);
	}

	/**
	 * Boolean.parseBoolean does not throw, so any non-null value other than a case-insensitive
	 * "true" yields false rather than the default; for example, "yes" gives false.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		boolean result = defaultValue;
		Object value = this.get(key);
		if (value != null) {
			if (value instanceof Boolean) {
				result = (Boolean) value;
			} else {
				try {
					result = Boolean.parseBoolean(value.toString());
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	public double getDouble(String key, double defaultValue) {
		double result = defaultValue;
		Object value = this.get(key);
		if (value != null) {
			if (value instanceof Double) {
				result = (Double) value;
			} else {
				try {
					result = Double.parseDouble(value.toString());
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	public int getInt(String key) {
		return this.getInt(key, 0);
	}

	/**
	 * A value of another type is parsed from its text, so a Long 5 becomes 5, but a Double 3.0
	 * prints as "3.0", fails Integer.parseInt and gives the default.
	 */
	public int getInt(String key, int defaultValue) {
		int result = defaultValue;
		Object value = this.get(key);
		if (value != null) {
			if (value instanceof Integer) {
				result = (Integer) value;
			} else {
				try {
					result = Integer.parseInt(value.toString());
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	public long getLong(String key, long defaultValue) {
		long result = defaultValue;
		Object value = this.get(key);
		if (value != null) {
			if (value instanceof Long) {
				result = (Long) value;
			} else {
				try {
					result = Long.parseLong(value.toString());
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	public short getShort(String key, short defaultValue) {
		short result = defaultValue;
		Object value = this.get(key);
		if (value != null) {
			if (value instanceof Short) {
				result = (Short) value;
			} else {
				try {
					result = Short.parseShort(value.toString());
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	public String getString(String key) {
		return this.getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		String result = defaultValue;
		Object value = this.get(key);
		if (value != null) {
			if (value instanceof String) {
				result = (String) value;
			} else {
				result = value.toString();
			}
		}
		return result;
	}

	/**
	 * Returns the map's live key view, so removing a key through it removes the entry.
	 */
	public Set<String> keySet() {
		return innerData.keySet();
	}

	/**
	 * The key is removed even when conversion failed and the default was returned.
	 */
	public boolean popBoolean(String key, boolean defaultValue) {
		boolean result = this.getBoolean(key, defaultValue);
		if (innerData.containsKey(key)) {
			innerData.remove(key);
		}
		return result;
	}

	public int popInt(String key, int defaultValue) {
		int result = this.getInt(key, defaultValue);
		if (innerData.containsKey(key)) {
			innerData.remove(key);
		}
		return result;
	}

	public String popString(String key, String defaultValue) {
		String result = this.getString(key, defaultValue);
		if (innerData.containsKey(key)) {
			innerData.remove(key);
		}
		return result;
	}

	public void put(String key, Object value) {
		innerData.put(key, value);
	}
}
