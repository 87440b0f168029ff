/*
 * Resolves a dot-separated bind field against nested JSON objects. A segment that ends in ']',
 * such as rows[2], selects one object from an array by index. Any missing key, wrong type or bad
 * index surfaces as the JSONException thrown by org.json.
 */
package com.galnovex.uap.um.binder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinderHelper {
	private static JSONArray getArray(JSONObject jo, String field) throws JSONException {
		return jo.getJSONArray(field);

	}

	public static JSONArray getArrayValue(JSONObject src, BindInfo bindInfo) throws JSONException {// 从jsonobject返回json数组
		// Every segment but the last must resolve to an object, and the last must name an array;
		// for example a.rows[1].items reads object a, then element 1 of array rows, then array
		// items.
		String[] fields = bindInfo.getBindField().split("\\.");
		JSONObject root = src;
		for (int i = 0; i < fields.length - 1; i++) {
			root = getJSON(root, fields[i]);
		}
		// 数组
		return getArray(root, fields[fields.length - 1]);
	}

	private static JSONObject getJSON(JSONObject jo, String key) throws JSONException {
		JSONObject jsonObj;
		if (isArray(key)) {
			// 是数组
			int index = key.indexOf("[");
			// For the key rows[3], index is 4, idx is 3 and field is rows; the text between the
			// brackets must parse as an int.
			String idx = key.substring(index + 1, key.length() - 1);
			int pos = Integer.parseInt(idx);
			String field = key.substring(0, index);
			JSONArray jsonArray = jo.getJSONArray(field);
			jsonObj = jsonArray.getJSONObject(pos);
		} else {
			jsonObj = jo.getJSONObject(key);
		}
		return jsonObj;
	}

	public static JSONObject getJSONObject(JSONObject src, BindInfo bindInfo) throws JSONException {
		// 将绑定的数据由表达式形式转为简单形式
		String[] fields = bindInfo.getBindField().split("\\.");
		JSONObject root = src;
		// Unlike getArrayValue, this resolves every segment, including the last, to an object.
		for (int i = 0; i < fields.length; i++) {
			root = getJSON(root, fields[i]);
		}

		return root;
	}

	private static boolean isArray(String key) {
		return key.endsWith("]");
	}
}
