/*
 * Parses the reply to a settings update. Flag and message, or error.errormsg on a non-zero flag,
 * go to the Data base, and response.meg is kept for getMeg.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRCUpdateSetting extends Data {
	
	/**
	 * Stays null when response is missing or parsing fails, and is empty when response lacks meg.
	 */
	private String message;
	
	
	public String getMeg() {
		return message;
	}


	public ResponseRCUpdateSetting(JSONObject response) {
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
				// The field is qualified because the local message variable hides it.
				this.message=resp.optString("meg", "");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(),jsonString);
		}
	}

}
