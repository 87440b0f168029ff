/*
 * Parses the reply to a schedule update, recording flag and message on the Data base and keeping
 * response.meg separately for getMeg. Besides LogUtil, it also writes the top-level message to the
 * Android log.
 */
package com.solrotec.mbyy.http.response;

import android.util.Log;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRCUpdateSchedule extends Data {
	
	/**
	 * Null until response carries an object; an absent meg key inside that object gives an empty
	 * string.
	 */
	private String message;
	
	
	public String getMeg() {
		return message;
	}


	public ResponseRCUpdateSchedule(JSONObject response) {
		super(response);
		try {
			LogUtil.log(this.getClass().getSimpleName(),jsonString);
			JSONObject temp = new JSONObject(jsonString);
			int flag = temp.optInt("flag", 0);
			String message = temp.optString("message", "");
			Log.i(ResponseRCUpdateSchedule.class.getSimpleName(), "====>>>>接受到的数据是: "+message);
			setFlag(flag);
			setMessage(message);
			if (flag != 0) {
				JSONObject error = temp.optJSONObject("error");
				if (error != null) {
					String errormsg = error.optString("errormsg");
					setMessage(errormsg);
				}
			}
			
			JSONObject resp=temp.optJSONObject("response");
			if(resp!=null){
				// this. targets the field, since the local message hides it here.
				this.message=resp.optString("meg", "");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(),jsonString);
		}
	}
}
