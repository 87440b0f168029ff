/*
 * Copies the reply's "isfinish" and "path" into args as "result" and "path", then runs the args'
 * callback on their activity; a missing field throws, the exception is swallowed, and no callback
 * runs.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.RTHelper;

import org.json.JSONObject;

public class UMFileDownloadService extends SimpleServiceCallback {

	public UMFileDownloadService(UMActivity activity) {
		super(activity);
	}
	public UMFileDownloadService(UMActivity activity, UMEventArgs args) {
		super(activity, args);
	}

	@Override
	public void execute(JSONObject response) {		
		try {
			UMEventArgs args = getEventArgs();
			
			args.put("result", response.get("isfinish"));
			args.put("path", response.get("path"));
			
			RTHelper.execCallBack(args.getUMActivity(), args.getString("callback"), args);
		} catch (Exception e) {
		}
	}

}
