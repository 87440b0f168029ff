/*
 * Derives two role flags for the camp feature from the reply. summer is true only when
 * response.summer equals 1, and manager only when response.role reads as the string "2". Both stay
 * false when there is no response object or parsing fails. Flag and message are set through Data,
 * with errormsg used on a nonzero flag.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCampRole extends Data {
    private boolean summer;
    private boolean manager;

    public boolean isSummer() {
        return summer;
    }

    public boolean isManager() {
        return manager;
    }

    public ResponseCampRole(JSONObject response) {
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
                // A missing summer key defaults to 0, which gives summer false.
                int isSummer = responseObject.optInt("summer", 0);
                String roleId = responseObject.optString("role", "");
                boolean summer = isSummer == 1;
                // role is compared as a string, and optString turns a numeric 2 into "2", so both
                // forms match. Any other role, or a missing one, gives false.
                boolean manager = "2".equals(roleId);
                // The locals shadow the fields of the same names, so the explicit this is needed
                // to store them.
                this.summer = summer;
                this.manager = manager;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
