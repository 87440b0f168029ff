/*
 * Converts between JSON text and flat string maps with org.json. umGetListMap parses an array and
 * passes each element's text to umGetMap, which maps every top-level key to its value as a string;
 * umMapToJson builds an object string back by concatenation.
 */
package com.galnovex.uap.um.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMJSONParserUtils {
	/**
     * 
     * 将json数组转换为List集合
     * 
     * @param json json字符
     * 
     * @return List
     */
    public static List<HashMap<String, String>> umGetListMap(String json) {
        List<HashMap<String, String>> list = null;
 
        try {
            JSONArray array = new JSONArray(json);
            // The list is created before the loop, so when an element is not an object the
            // exception is printed and the elements parsed so far are returned; unparsable array
            // text returns null.
            list = new ArrayList<HashMap<String, String>>();
 
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                HashMap<String, String> map = umGetMap(jsonObj.toString());
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
 
        return list;
    }
    
    /**
     * 将json格式转换成map对象
     * 
     * @param jsonStr json字符
     * @return 解析失败时返回null
     */
    public static HashMap<String, String> umGetMap(String jsonStr) {
    	HashMap<String, String> map = null;
        JSONObject jsonObject;
        
		try {
			jsonObject = new JSONObject(jsonStr);
			// 最外层解析
	        Iterator<String> iterator = jsonObject.keys();
	        
	        map = new HashMap<String, String>();
	        
	        // 循环遍历
	        while (iterator.hasNext()) {
	        	String key = iterator.next();
	        	// getString returns a value's string form, so nested objects or arrays stay as
	        	// JSON text: {"a":{"b":1}} maps a to {"b":1}.
	        	String value = jsonObject.getString(key);
	        	
	        	map.put(key, value);
	        }
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		
        return map;
    }
    
    public static String umMapToJson(Map<String, Object> Map) {
        String json = null;
        
        if (Map != null && !Map.isEmpty()) {
        	json = "{";
        	
            for (Object key : Map.keySet()) {
            	// Keys and values go in through string concatenation without escaping, and every
            	// value is quoted, so {n=1} becomes {"n":"1"}.
            	json += "\"" + key + "\":\"" + Map.get(key) + "\",";
            }
            
            // The substring drops the trailing comma before closing; a null or empty map returns
            // null, not {}.
            return json.substring(0, json.length() - 1) + "}";
        }
        
        return json;
    }
}
