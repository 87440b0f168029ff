/*
 * Parses the reply to an uploaded sign in the constructor. Flag and message go to Data, and
 * response.ranking is kept for getRanking.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerUploadSign extends Data {
    private String ranking;

    public ResponseSummerUploadSign(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // When flag is non-zero, error.errormsg overwrites message, and a missing errormsg
            // gives an empty string.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // A missing ranking gives an empty string. ranking stays null when the reply has
                // no response object or the JSON failed to parse.
                this.ranking = response.optString("ranking", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public String getRanking() {
        return ranking;
    }
}
