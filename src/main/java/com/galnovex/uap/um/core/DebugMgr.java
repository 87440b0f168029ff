/*
 * Process-wide store of debug records. allDebugs maps ids to the records Container registers.
 * runningDebugs holds entries whose "debugRunning" flag decides whether UI metadata is collected
 * into them.
 */
package com.galnovex.uap.um.core;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugMgr {

	private JSONObject allDebugs = null;
	private JSONObject runningDebugs = null;
	static DebugMgr _mgr;

	public DebugMgr() {
		allDebugs = new JSONObject();
		runningDebugs = new JSONObject();
	}

	/**
	 * Created lazily on first use, so every caller shares one instance.
	 */
	public static DebugMgr getInstance() {
		if (_mgr == null) {
			_mgr = new DebugMgr();
		}
		return _mgr;
	}

	public void Add(String id, JSONObject debugJS) throws JSONException {
		allDebugs.put(id, debugJS);
	}
	
	/**
	 * For each running entry whose debugRunning is true, stores metadata under debug_UIMetaData,
	 * then cId, then field, creating the nested objects as needed. The first value recorded for a
	 * field is kept and later ones are ignored.
	 */
	public void addUIMetaData(String cId,String field,String metadata) throws JSONException{
		Iterator<String> keys = runningDebugs.keys();
		while(keys.hasNext()){
			String id = keys.next();
			JSONObject debugObj = runningDebugs.getJSONObject(id);
			if(debugObj.has("debugRunning") && debugObj.getBoolean("debugRunning") ){
				if(!debugObj.has("debug_UIMetaData")){
					debugObj.put("debug_UIMetaData", new JSONObject());
				}
				JSONObject debugMetaData = debugObj.getJSONObject("debug_UIMetaData");
				JSONObject debugMontrollers;
				if(debugMetaData.has(cId)){
					debugMontrollers = debugMetaData.getJSONObject(cId);
				}else{
					debugMontrollers = new JSONObject();
					debugMetaData.put(cId, debugMontrollers);
				}
				if(!debugMontrollers.has(field)){
					debugMontrollers.put(field, metadata);
				}
			}
		}
	}
	/**
	 * Returns the live objects, so changes made by callers affect the stored records.
	 */
	public JSONObject getAllDebugs() {
		return allDebugs;
	}
	public JSONObject getRunningDebugs() {
		return runningDebugs;
	}
	
	
	
}
