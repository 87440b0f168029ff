/*
 * Parses a guide checkout reply in the constructor. Flag and message go to Data, and
 * response.success is reduced to the boolean that isSuccess returns.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerGuideOut extends Data {
    private boolean success;

    public ResponseSummerGuideOut(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // When flag is non-zero, error.errormsg overwrites the top-level message, and a
            // missing errormsg key gives an empty string.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // Only the integer 1 counts as success. 0, 2, a missing key or a reply with no
                // response object leave success false.
                this.success = response.optInt("success", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
