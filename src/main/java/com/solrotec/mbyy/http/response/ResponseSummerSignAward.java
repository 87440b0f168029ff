/*
 * Parses a sign award reply in the constructor. Flag and message go to Data, and response.grade
 * and response.award are kept as strings for the two getters.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerSignAward extends Data {
    private String grade;
    private String award;

    public ResponseSummerSignAward(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A non-zero flag makes error.errormsg the message, or an empty string if that key is
            // missing.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // Missing keys give empty strings. Both fields stay null when there is no response
                // object or when new JSONObject threw on malformed content.
                this.grade = response.optString("grade", "");
                this.award = response.optString("award", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public String getGrade() {
        return grade;
    }

    public String getAward() {
        return award;
    }
}
