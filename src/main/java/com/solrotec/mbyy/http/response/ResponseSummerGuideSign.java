/*
 * Parses a guide sign reply the same way as the checkout reply. Flag and message go to Data, then
 * response.success is reduced to a boolean.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerGuideSign extends Data {
    private boolean success;

    public ResponseSummerGuideSign(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A non-zero flag swaps the top-level message for error.errormsg, which is empty when
            // that key is absent.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // success becomes true only when response.success is exactly 1. Malformed content
                // throws before this line and leaves it false.
                success = response.optInt("success", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }
}
