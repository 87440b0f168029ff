/*
 * Parses a single-item detail reply into one ApplyRecord held in the public detail field. The flag
 * and message go into the inherited Data state, with error.errormsg overriding the message on a
 * non-zero flag. JSON errors are logged and not rethrown.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ApplyRecord;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseServiceNumberDetail extends Data {
    /**
     * Null unless the reply carries a response object, so readers must check it.
     */
    public ApplyRecord detail;
    public ResponseServiceNumberDetail(JSONObject object) {
        super(object);
        try {
            LogUtil.log(getClass().getSimpleName(), jsonString);
            JSONObject obj = new JSONObject(jsonString);
            int flag = obj.optInt("flag",0);
            String msg = obj.optString("message","");
            setFlag(flag);
            setMessage(msg);
            if (0 != flag) {
                JSONObject error = obj.optJSONObject("error");
                if (null != error) {
                    String errorMsg = error.optString("errormsg");
                    setMessage(errorMsg);
                }
            }
            JSONObject response = obj.optJSONObject("response");
            if (null != response) {
                detail=new ApplyRecord();
                String headurl = response.optString("headurl","");
                String publicaccountId = response.optString("publicaccountId","");
                String publicaccountName = response.optString("publicaccountName", "");
                String content = response.optString("details", "");
                // The mapping is headurl to subject, publicaccountId to description,
                // publicaccountName to name and details to code, with absent keys becoming empty
                // strings.
                detail.setSubject(headurl);
                detail.setDescription(publicaccountId);
                detail.setName(publicaccountName);
                detail.setCode(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }
}
