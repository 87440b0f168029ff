/*
 * Parses a reply to an adsense update. Flag and top-level message go to Data, and response.meg
 * goes to a separate message field that getMessage and getReturnMsg both return.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUpdateAdsense extends Data {
    /**
     * Holds response.meg and is separate from the message given to setMessage.
     */
    private String message;

    public ResponseUpdateAdsense(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            // This local shadows the field, so the top-level message goes only to Data through
            // setMessage.
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                // The value is read from the key meg. It is empty when that key is missing, and it
                // stays null when there is no response object.
                this.message = response.optString("meg", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public String getMessage() {
        return message;
    }

    /** The server's status: 0 done, 2 a parameter missing, 3 already clocked, 4 see getReturnMsg. */
    public int getStatus() {
        return getFlag();
    }

    public String getReturnMsg() {
        return message;
    }
}
