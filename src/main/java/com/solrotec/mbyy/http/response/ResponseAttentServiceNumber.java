/*
 * Parses the reply to following a service account. Flag and message go to Data, and when flag is
 * nonzero the error's errormsg replaces the message. The response object then sets resultCode and
 * attented. On a JSONException the raw content is logged, and both fields keep 0 and false.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseAttentServiceNumber extends Data {
	
    /**
     * 关注结果
     */
    private int  resultCode;
    
    /**
     * 是否关注
     */
    private boolean  attented;

    public ResponseAttentServiceNumber(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // Only a nonzero flag consults the error object; with flag 0 the top-level message
            // stands.
            if(flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if(errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null){
            	resultCode = responseObject.optInt("",0);
                attented = responseObject.optBoolean("", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
