/*
 * Parses a service-switch reply. The flag goes to Data, and the message is chosen in three ways:
 * the top-level message, error.errormsg on a non-zero flag, or response.msg on flag 0.
 */
package com.solrotec.mbyy.http.response;

import android.util.Log;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSwitcherService extends Data {
    public ResponseSwitcherService(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            // The log tag is ResponseLogin's simple name, not this class's.
            Log.i(ResponseLogin.class.getSimpleName(), "====>>>message:" + message);
            setFlag(flag);
            setMessage(message);

            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            } else {
                JSONObject response = json.optJSONObject("response");
                if (response != null) {
                    setMessage(response.optString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
