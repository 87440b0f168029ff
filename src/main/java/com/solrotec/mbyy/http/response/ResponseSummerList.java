/*
 * Parses a reply listing summer activities into SummerBean objects, in the constructor. Flag and
 * message go to Data first. Then response.maxsize fills maxSize, and each element of
 * response.activelist is copied key by key into a bean appended to summers. The getters return the
 * stored int and the same list. A JSONException is logged and stops parsing where it occurred.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SummerBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerList extends Data {
    /**
     * Set from response.maxsize, with 0 when the key or the response object is missing.
     */
    private int maxSize;
    private ArrayList<SummerBean> summers = new ArrayList<>();

    public ResponseSummerList(JSONObject object) {
        super(object);
        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A non-zero flag replaces message with error.errormsg, or with an empty string if
            // that key is missing.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject jo = json.optJSONObject("response");
            if (jo != null) {
                this.maxSize = jo.optInt("maxsize", 0);
                // getJSONArray throws when activelist is absent or not an array, leaving maxSize
                // set and summers empty.
                JSONArray activeList = jo.getJSONArray("activelist");
                if (activeList != null) {
                    for (int i = 0; i < activeList.length(); i++) {
                        JSONObject obj = activeList.getJSONObject(i);
                        String actUID = obj.optString("actUID", "");
                        String name = obj.optString("name", "");
                        // The intro text is read from the key intor, not intro.
                        String intro = obj.optString("intor", "");
                        String photo = obj.optString("photo", "");
                        // isold defaults to 1, so an entry without it is not current. Only isold 0
                        // makes setCurrent true: 0 gives true, while 1 or 2 give false.
                        int isOld = obj.optInt("isold", 1);
                        String term = obj.optString("term", "");
                        SummerBean summer = new SummerBean();
                        summer.setActUid(actUID);
                        summer.setName(name);
                        summer.setIntro(intro);
                        summer.setPhoto(photo);
                        summer.setTerm(term);
                        summer.setCurrent(isOld == 0);
                        summers.add(summer);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<SummerBean> getSummers() {
        return summers;
    }
}
