/*
 * Parses a device-binding reply into Data's flag and message only. A nonzero flag takes the
 * message from error.errormsg. A zero flag takes it from response.msg, so on success the text
 * comes from the response body rather than the top-level message.
 */
package com.solrotec.mbyy.http.response;

import android.util.Log;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBindDevice extends Data {
	public ResponseBindDevice(JSONObject response) {
        super(response);

        try {
        	LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            // Logs the top-level message under the ResponseLogin class name before either branch
            // below may replace it.
            Log.i(ResponseLogin.class.getSimpleName(), "====>>>message:" + message);
            setFlag(flag);
            setMessage(message);

            if(flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if(errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }else{
            	JSONObject responseobj = object.optJSONObject("response");
            	if (responseobj != null) {
            		String msg = responseobj.optString("msg");
            		setMessage(msg);
            	}
            }
        } catch (JSONException e) {
            // Here a JSONException is only printed and not passed to LogUtil, so flag and message
            // keep whatever was set before the failure.
            e.printStackTrace();
        }
    }
}
