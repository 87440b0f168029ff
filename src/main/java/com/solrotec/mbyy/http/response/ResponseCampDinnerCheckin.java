/*
 * Parses a camp dinner check-in reply. Flag and message are stored through Data, and the error's
 * errormsg replaces the message when flag is nonzero. The response object supplies the grade and
 * award strings.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCampDinnerCheckin extends Data {

    /**
     * grade and award are null until a response object is parsed. A key absent from it gives an
     * empty string instead.
     */
    private String grade;
    private String award;

    public String getGrade() {
        return grade;
    }

    public String getAward() {
        return award;
    }

    public ResponseCampDinnerCheckin(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // Only a nonzero flag looks at the error object; otherwise the top-level message is
            // kept.
            if (flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if (errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null) {
                grade = responseObject.optString("grade", "");
                award = responseObject.optString("award", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
