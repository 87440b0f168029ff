/*
 * Parses a camp leave check-in reply into Data's flag and message only; on a nonzero flag the
 * message becomes error.errormsg.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCampLeaveCheckin extends Data {

    public ResponseCampLeaveCheckin(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // With flag 0 the top-level message is kept unchanged, and it defaults to an empty
            // string when absent.
            if (flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if (errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            object.optJSONObject("response");
        } catch (JSONException e) {
            // If the text is not valid JSON, this constructor leaves flag and message unset and
            // logs the raw content.
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
