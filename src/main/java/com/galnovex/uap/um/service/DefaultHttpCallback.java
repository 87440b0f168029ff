/*
 * Turns a raw HTTP response string into an event run on the request's activity, under the name
 * given by the request's "callback" argument. A response carrying the "umstatuscode" marker is
 * treated as an error status. Any other response is passed through whole as the result.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DefaultHttpCallback implements HttpCallback {

	private UMEventArgs mArgs = null;

	public DefaultHttpCallback(UMHttpService service,
			UMEventArgs args) {
		this.mArgs = args;
	}

	@Override
	public void execute(String response) {
		String str = this.mArgs.getString("callback");
		// With no callback name, the response is dropped and nothing runs.
		if(!Common.isEmpty(str)){
			UMActivity umActivity = this.mArgs.getUMActivity();
			UMEventArgs umEventArgs = new UMEventArgs(umActivity);
			// 返回statuscode：响应中没有umstatuscode时为200，否则取出其中的状态码
			if(!response.contains("umstatuscode")){
				umEventArgs.put("result", response);
				umEventArgs.put("statuscode", "200");
			}else{
				JSONObject json;
				try {
					json = new JSONObject(response);
					umEventArgs.put("statuscode", json.get("umstatuscode"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				umEventArgs.put("result", "");
			}
			umActivity.run(str,umEventArgs);
		}
	}
}
