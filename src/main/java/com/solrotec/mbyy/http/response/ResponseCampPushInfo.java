/*
 * Parses the camp push feed into LeaveDetail items. After Data gets flag and message, the
 * response's isshow value is read once and applied to every entry of the dates array. Each entry's
 * type, url, theme, photo and function fields are copied across. items starts empty and is only
 * appended to, so getItems never returns null.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.LeaveDetail;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCampPushInfo extends Data {

    /**
     * Filled in place; entries added before a parse failure remain.
     */
    private ArrayList<LeaveDetail> items = new ArrayList<>();

    public ArrayList<LeaveDetail> getItems() {
        return items;
    }

    public ResponseCampPushInfo(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if (flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if (errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null) {
                // isshow defaults to 1, meaning shown; only an explicit 0 marks each item hidden.
                int isshow = responseObject.optInt("isshow", 1);

                // A missing dates key makes getJSONArray throw, which ends in the catch with items
                // still empty.
                JSONArray datesArray = responseObject.getJSONArray("dates");
                if (datesArray != null) {
                    for (int i = 0; i < datesArray.length(); i++) {
                        JSONObject dateObject = datesArray.optJSONObject(i);
                        int sdate = dateObject.optInt("type", 0);
                        // The url value goes to setUrl, type to setType, photo to setPhoto and
                        // function to setFunction, whatever the local names.
                        String date = dateObject.optString("url", "");
                        String theme = dateObject.optString("theme", "");
                        String offlineview = dateObject.optString("photo", "");
                        String section = dateObject.optString("function", "");

                        LeaveDetail leaveDetail = new LeaveDetail();
                        leaveDetail.setHidden(isshow == 0 ? true : false);
                        leaveDetail.setUrl(date);
                        leaveDetail.setTheme(theme);
                        leaveDetail.setType(sdate);
                        leaveDetail.setPhoto(offlineview);
                        leaveDetail.setFunction(section);
                        items.add(leaveDetail);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
