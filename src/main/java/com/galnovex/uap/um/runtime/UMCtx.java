/*
 * Static entry points that UI events call, each with a UMEventArgs, to change the activity's XJSON
 * data context, move named cursors over arrays in it, and pass values between screens. The row
 * operations read the context from the UMActivity, mark one node with a status string, and write
 * the context back with setUMContext. The cursor moves change an ICursor index and then call
 * dataBind so the bound views refresh. Most entry points start with RTHelper.enterService, and
 * several end with RTHelper.execCallBack so that a callback supplied by the caller runs after the
 * change.
 */
package com.galnovex.uap.um.runtime;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.ICursor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMCtx {
	/**
	 * The next three keys are written into row objects: a generated id, a status of AddNew,
	 * Modified or Deleted, and a version number, which addRow sets to -1.
	 */
	private static final String IDField = "recid";
	
	private static final String STATUS = "status";
	private static final String VERSION = "versionno";
	/**
	 * One shared generator, used by genericId for every new row id.
	 */
	static Random random = new Random();
	
	public static void addRow(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "addRow", e);
		e.check("node");
		UMActivity app = e.getUMActivity();
		String nodePath = e.getString("node");
		XJSON context = app.getUMContext();
		
		// Replaces whatever is at nodePath with a fresh object that holds only the id, version -1
		// and status AddNew; any failure from the JSON library or the path setter is rethrown as
		// an Error.
		try {
			JSONObject nodeValue = new JSONObject();
			nodeValue.put(IDField, genericId());
			nodeValue.put(VERSION, -1);
			nodeValue.put(STATUS, "AddNew");
			context.setValue(nodePath, nodeValue);
		} catch (Exception ee) {
			throw new Error(ee);
		}
		
		app.setUMContext(context);
	}
	
	public static void createCursor(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "createCursor", e);
		e.check("alias");
		e.check("arrayPath");
		
		UMActivity app = e.getUMActivity();
		// The cursor is stored under the alias, and the move methods later look it up by the name
		// passed in their "cursor" argument.
		ICursor cursor = app.createCursor(e.getString("arrayPath"));
		app.putCursor(e.getString("alias"), cursor);
	}
	
	public static void dataBind(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "dataBind", e);
		UMActivity app = e.getUMActivity();
		app.bindingAll();
	}
	
	public static void dataCollect(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "dataCollect", e);
		UMActivity app = e.getUMActivity();
		app.dataCollect();
	}
	
	public static void deleteRow(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "deleteRow", e);
		e.check("node");
		UMActivity app = e.getUMActivity();
		String nodePath = e.getString("node");
		XJSON context = app.getUMContext();
		
		try {
			// Only the status is changed; the row stays in its array. If getValue returns null,
			// put throws a NullPointerException, which the catch turns into an Error.
			JSONObject nodeValue = (JSONObject) context.getValue(nodePath);
			nodeValue.put(STATUS, "Deleted");
		} catch (Exception ee) {
			throw new Error(ee);
		}
		
		app.setUMContext(context);
	}
	
	public static void editRow(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "editRow", e);
		e.check("node");
		UMActivity app = e.getUMActivity();
		String nodePath = e.getString("node");
		XJSON context = app.getUMContext();
		
		try {
			JSONObject nodeValue = (JSONObject) context.getValue(nodePath);
			// When no object exists at the path, addRow builds one marked AddNew instead of
			// Modified; addRow makes its own enterService call and writes the context itself.
			if (nodeValue == null) {
				addRow(e);
			} else {
				nodeValue.put(STATUS, "Modified");
			}
		} catch (Exception ee) {
			throw new Error(ee);
		}
		
		app.setUMContext(context);
	}
	
	/**
	 * Adds the random long, negated first if it is negative, to the current time in milliseconds.
	 * Example: nextLong gives -5 and the clock reads 1000, so the id is 1000 + 5 = 1005.
	 */
	static long genericId() {
		long l = random.nextLong();
		if (l < 0) {
			l = 0 - l;
		}
		return System.currentTimeMillis() + l;
	}
	
	public static String getResult(UMEventArgs e) {
		// Reads the "result" tag that setResult stores on the same activity; unlike most entry
		// points here, it does not call enterService.
		UMActivity app = e.getUMActivity();
		return app.getExtraTagString("result");
	}
	
	public static String getValue(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "getValue", e);
		// Falls back to the "default" argument, and then to an empty string, when "expr" is
		// absent.
		return e.getString("expr", e.getString("default", ""));
	}
	
	public static void moveFirst(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "moveFirst", e);
		e.check("cursor");
		UMActivity app = e.getUMActivity();
		ICursor ic = app.getCursor(e.getString("cursor"));
		// Index 0 is set without checking the array size; dataBind then rebinds every view.
		ic.setCurrentIndex(0);
		dataBind(e);
	}
	
	public static void moveLast(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "moveLast", e);
		e.check("cursor");
		UMActivity app = e.getUMActivity();
		ICursor ic = app.getCursor(e.getString("cursor"));
		try {
			// The cursor's array path must name a JSONArray; the index becomes length - 1, so an
			// empty array gives -1.
			JSONArray jArray = (JSONArray) app.getUMContext().getValue(
					ic.getArrayPath());
			ic.setCurrentIndex(jArray.length() - 1);
		} catch (JSONException e1) {
			e1.printStackTrace();
			throw new Error("无效的数据路径 - " + ic.getArrayPath());
		}
		dataBind(e);
	}
	
	public static void moveNext(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "moveNext", e);
		e.check("cursor");
		UMActivity app = e.getUMActivity();
		ICursor ic = app.getCursor(e.getString("cursor"));
		// After advancing, the new path is checked; if the lookup throws or finds nothing,
		// moveLast clamps the cursor to the last row, and that path binds twice.
		ic.next();
		try {
			JSONObject o = (JSONObject) app.getUMContext()
					.getValue(ic.getPath());
			if (o == null) {
				throw new Exception("null");
			}
		} catch (Exception e1) {
			moveLast(e);
		}
		dataBind(e);
	}
	
	public static void movePrev(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "movePrev", e);
		e.check("cursor");
		UMActivity app = e.getUMActivity();
		ICursor ic = app.getCursor(e.getString("cursor"));
		// No lower bound is checked here; any limit on going below 0 comes from the ICursor.
		ic.prev();
		dataBind(e);
	}
	
	public static void multiRefDataMapping(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "multiRefDataMapping", e);
		String array = e.getString("object");
		// The filter has the form key=value; the value "none" copies every row.
		String filter = e.getString("filter", "none");
		boolean append = e.getBoolean("append", true);
		String fieldKey = "";
		String fieldValue = "";
		if (!filter.equals("none")) {
			int i = filter.indexOf("=");
			// i < 1 rejects both a missing "=" (indexOf gives -1) and an empty key ("=x" gives 0).
			if (i < 1) {
				throw new Error("不正确的表示达，应该是xxx=yyy");
			}
			// Example: "type = A" yields key "type" and value "A" after trimming, and only rows
			// whose type string equals "A" are copied.
			fieldKey = filter.substring(0, i).trim();
			fieldValue = filter.substring(i + 1).trim();
		}
		JSONArray from = null;
		try {
			// The "from" argument must be a JSON array string; a parse error becomes an Error.
			from = new JSONArray(e.getString("from"));
		} catch (JSONException e3) {
			throw new Error(e3);
		}
		UMActivity app = e.getUMActivity();
		XJSON context = app.getUMContext();
		JSONArray to = context.getJSONArray(array);
		// When append is false, or nothing exists at the target path, rows go into a new array
		// that replaces the old one.
		if (to == null || !append) {
			to = new JSONArray();
		}
		for (int i = 0; i < from.length(); i++) {
			try {
				JSONObject jo = from.getJSONObject(i);
				if (Common.isEmpty(fieldKey)) {
					// Putting at index to.length() appends to the end of the array.
					to.put(to.length(), jo);
				} else {
					if (jo.optString(fieldKey).equals(fieldValue)) {
						to.put(to.length(), jo);
					}
				}
			} catch (Exception e1) {
				// An element that is not an object, or fails in any other way, is printed and
				// skipped, and the loop goes on.
				e1.printStackTrace();
			}
		}
		app.setValue(array, to);
		app.dataBinding();
		
		RTHelper.execCallBack(e);
	}
	
	public static void setAppValue(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "setAppValue", e);
		ApplicationContext ac = ApplicationContext.getCurrent(e
				.getUMActivity());
		// Copies every argument as a string into the application-wide context; only the key
		// containername, in any letter case, is left out.
		for (String key : e.keySet()) {
			if (key.equalsIgnoreCase("containername")) {
				continue;
			}
			ac.setValue(key, e.getString(key));
		}
		RTHelper.execCallBack(e);
		
		RTHelper.exitService(UMCtx.class, "setAppValue", e);
	}
	
	public static void setResult(UMEventArgs e) {
		UMActivity app = e.getUMActivity();
		// Stores the value for a later getResult on the same activity.
		app.setExtraTag("result", e.getString("result"));
	}
	
	public static void setUMContext(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "setUMContext", e);
		try {
			// Replaces the whole context from a JSON string; isDataBinding defaults to true, and a
			// parse error becomes an Error.
			e.getUMActivity().setUMContext(e.getString("context"),
					e.getBoolean("isDataBinding", true));
			
			RTHelper.execCallBack(e);
		} catch (JSONException e2) {
			e2.printStackTrace();
			throw new Error(e2);
		}
	}
	
	public static void setValue(UMEventArgs e) {
		RTHelper.enterService(UMCtx.class, "setValue", e);
		e.check("expr");
		e.check("value");
		UMActivity app = e.getUMActivity();
		Object value = e.getString("value", "");
		String dataType = e.getString("valueDataType", "String");
		
		// valueDataType decides how the string is stored. JSONObject and JSONArray parse it and
		// fall back to an empty object or array if parsing fails; any other type stores the raw
		// string.
		if (dataType.equalsIgnoreCase("JSONObject")) {
			try {
				value = new JSONObject(value.toString());
			} catch (Exception e2) {
				value = new JSONObject();
			}
		} else if (dataType.equalsIgnoreCase("JSONArray")) {
			try {
				value = new JSONArray(value.toString());
			} catch (Exception e2) {
				value = new JSONArray();
			}
		} else {
			value = e.getString("value", "");
		}
		
		app.getUMContext().setValue(e.getString("expr"), value);
		// Rebinding can be skipped by passing isDataBinding=false, for example when several values
		// are set in a row.
		if (e.getBoolean("isDataBinding", true)) {
			app.dataBinding();
		}
		RTHelper.execCallBack(e);
	}
}
