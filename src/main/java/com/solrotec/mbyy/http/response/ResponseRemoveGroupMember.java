/*
 * Parses the reply to removing a group member. Flag and message go to the Data base, with
 * error.errormsg replacing the message when flag is non-zero, and response.success is read into a
 * field.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRemoveGroupMember extends Data{

	/**
	 * Stays false when response or success is absent, or when parsing ends in JSONException.
	 */
	private boolean success;
	
	
	public ResponseRemoveGroupMember(JSONObject response) {
		super(response);
		try {
			LogUtil.log(this.getClass().getSimpleName(),jsonString);
			JSONObject temp = new JSONObject(jsonString);
			int flag = temp.optInt("flag", 0);
			String message = temp.optString("message", "");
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
				success=resp.optBoolean("success", false);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(),jsonString);
		}
	}
	

}
