/*
 * Parses a role reply in the constructor. Flag and message go to Data, and two booleans are read
 * from the response object: whether the user is in summer, and whether their role is the liaison
 * literal.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerRole extends Data {
    private boolean summer;
    private boolean liaison;

    public ResponseSummerRole(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A non-zero flag makes error.errormsg, empty when missing, the message.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // True only for the integer 1, so 0, 2 or a missing key give false.
                this.summer = response.optInt("summer", 0) == 1;
                // liaison needs role to equal the literal exactly. A missing role gives an empty
                // string and so false, and calling equals on the literal avoids a null check.
                this.liaison = "联络员".equals(response.optString("role", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public boolean isSummer() {
        return summer;
    }

    public boolean isLiaison() {
        return liaison;
    }
}
