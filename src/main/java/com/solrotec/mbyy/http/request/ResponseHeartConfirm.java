/*
 * Parses a heartbeat confirmation reply. It reads "flag" and "message", replaces the message with
 * the error text when flag is non-zero, and sets success from the "sta" value inside "response".
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHeartConfirm extends Data {
	public ResponseHeartConfirm(JSONObject result) {
		super(result);
		try {
			JSONObject json = new JSONObject(content);
			// A missing flag counts as 0, which keeps the top-level message.
			int flag = json.optInt("flag", 0);
			LogUtil.debug(this.getClass().getSimpleName(), new Object[] {
            "msg reback = " + content });
            LogUtil.debug(this.getClass().getSimpleName(), new Object[] {
                "flag = " + flag });
			String message = json.optString("message", "");
			this.setFlag(flag);
			this.setMessage(message);
			// The message is replaced only when flag is non-zero and an "error" object exists. It
			// then becomes that object's "errormsg", or empty if the key is absent.
			if (flag != 0) {
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					this.setMessage(error.optString("errormsg"));
				}
			}
			JSONObject response = json.optJSONObject("response");
			if (response != null){
			    int state = response.optInt("sta", 0);
			    // Any non-zero "sta" means success. With no "response" object, success is not set
			    // here.
			    if(state==0){
			        setSuccess(false);
			    }
			    else{
			        setSuccess(true);
			    }
			    LogUtil.debug(this.getClass().getSimpleName(), new Object []{"state = " + state });
			    LogUtil.debug(this.getClass().getSimpleName(), new Object []{"getsuccess = " + getSuccess() });
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(this.getClass().getSimpleName(), this.content);
		}
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
 
    private boolean success;

}
