/*
 * Parses a reply that carries an encouragement message. Flag and message go to Data, errormsg
 * replaces the message on a nonzero flag, and hearten is read from the response object.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCampSoftFeed extends Data {
    /**
     * 鼓励提示语
     */
    private String hearten;

    public String getHearten() {
        return hearten;
    }

    public ResponseCampSoftFeed(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if(flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if(errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null){
            	hearten = responseObject.optString("hearten");
            }
        } catch (JSONException e) {
            // A parse failure prints the stack and logs the raw content, and hearten then stays
            // null.
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
