/*
 * Event arguments tied to an activity through a soft reference. String values are evaluated as
 * expressions against that activity on every read, and the JSON getters convert the results.
 */
package com.galnovex.uap.um.base;

import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.lexer.UMParser;

import java.lang.ref.SoftReference;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UMEventArgs extends XHash {
	private SoftReference<UMActivity> activity = null;

	
	public UMEventArgs(UMActivity activity) {
		setUMActivity(activity);
	}
	/**
	 * Reads alternating key and value arguments, and a trailing unpaired key is dropped. For
	 * example, ("a","1","b") stores only a=1.
	 */
	public UMEventArgs(UMActivity activity,String... args){
		setUMActivity(activity);
		for (int i = 1; i < args.length; i+=2) {
			put(args[i-1],args[i]);
		}
	}

	public static UMEventArgs obtain(final UMActivity activity){

		return new UMEventArgs(activity);
		
	}
	
	/**
	 * Copies through get, so the copy holds already evaluated values rather than the raw strings.
	 */
	public UMEventArgs(UMEventArgs args) {
		super();
		setUMActivity(args.getUMActivity());
		Set<String> set = args.keySet();
		for (String item : set) {
			this.put(item, args.get(item));

		}
	}

	public void check(String key) {
		if (!innerData.containsKey(key)) {
			throw new Error("必须配置参数 - " + key);
		}
	}

	/**
	 * A null key or a missing value gives null, and non-string values come back as stored.
	 */
	public Object get(String key) {

		Object obj = key == null ? null : innerData.get(key);
		if (obj == null) {
			obj = null;
		} else if (obj instanceof String) {
			obj = new UMParser().parseExpr((String)obj, getUMActivity());
		}
		return obj;
	}
	
	/**
	 * Gives null for a missing key, an empty array for an empty string, and null rather than an
	 * exception for unparsable text.
	 */
	public JSONArray getJSONArray(String key) {
		Object jsons = get(key);
		if (jsons == null) {
			return null;
		}
		if (jsons instanceof JSONArray) {
			return (JSONArray) jsons;
		} else {
			if (jsons.toString().equals("")) {
				return new JSONArray();
			} else {
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONArray(jsons.toString());
				} catch (Exception e) {

				}
				return jsonArray;
			}

		}
	}

	/**
	 * Follows the same null, empty and parse-failure rules as getJSONArray, producing a
	 * JSONObject.
	 */
	public JSONObject getJSONObject(String key) {
		Object json = get(key);
		if (json == null) {
			return null;
		}
		if (json instanceof JSONObject) {
			return (JSONObject) json;
		} else {
			if (json.toString().equals("")) {
				return new JSONObject();
			} else {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(json.toString());
				} catch (Exception e) {

				}
				return jsonObject;
			}

		}
	}

	/**
	 * Every constructor sets the reference, so this is null only if a null activity was given or
	 * the activity has been reclaimed.
	 */
	public UMActivity getUMActivity() {
		return activity.get();
	}

	/**
	 * Merges the other args' evaluated values into this one; a null argument is ignored.
	 */
	public void put(UMEventArgs event) {
		if (event != null) {
			Set<String> set = event.keySet();
			for (String item : set) {
				put(item, event.get(item));
			}
		}

	}

	public void remove(String key) {
		innerData.remove(key);
	}

	public void setUMActivity(UMActivity activity) {
		this.activity = new SoftReference<UMActivity>(activity);
	}

	/**
	 * Writes each value in string form through getString with an empty default; any failure gives
	 * an empty object.
	 */
	public JSONObject toJSONObject() {
		try {
			JSONObject json = new JSONObject();
			Set<String> set = innerData.keySet();
			for (String item : set) {
				json.put(item, getString(item, ""));
			}
			return json;
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	@Override
	public String toString() {
		return innerData.toString();
	}
}
