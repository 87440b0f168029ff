/*
 * Parses the reply to a patch update. Only the flag and message are kept in Data, and the response
 * object is not stored.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUpdatePatch extends Data {
    public ResponseUpdatePatch(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A non-zero flag lets error.errormsg override the top-level message, and a missing
            // errormsg gives an empty string. A reply without flag counts as 0.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            json.optJSONObject("response");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    /** The reply itself: the patch was taken when the server answered with flag 0. */
    public ResponseUpdatePatch getData() {
        return this;
    }

    /**
     * Returns whatever isOk, inherited from Data, reports for this reply.
     */
    public boolean getHaveReturn() {
        return isOk();
    }
}
