/*
 * Parses a reply that lists guides. The inherited content string is read as JSON, and the
 * top-level flag and message go to Data. Then response.count and each element of response.dates
 * become a NameCodeTriple in guides. All parsing happens in the constructor, and getDates returns
 * that same list. On a JSONException the stack trace and content are logged, and fields keep
 * whatever was set before the throw.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.NameCodeTriple;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSummerGuideNoSign extends Data {

    private int count;
    private ArrayList<NameCodeTriple> guides = new ArrayList<>();

    public ResponseSummerGuideNoSign(JSONObject object) {
        super(object);

        try {
            LogUtil.debug(getClass().getSimpleName(), content);
            JSONObject json = new JSONObject(content);
            int flag = json.optInt("flag", 0);
            String message = json.optString("message", "");
            setFlag(flag);
            setMessage(message);

            // A non-zero flag lets error.errormsg replace the top-level message, and a missing
            // errormsg gives an empty string. A reply without flag counts as 0.
            if (flag != 0) {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    String errormsg = error.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject response = json.optJSONObject("response");
            if (response != null) {
                this.count = response.optInt("count", 0);
                // getJSONArray throws when dates is missing or is not an array, so the catch runs
                // with count already set and guides empty.
                JSONArray dates = response.getJSONArray("dates");
                if (dates != null) {
                    for (int i = 0; i < dates.length(); i++) {
                        // An element that is not an object throws here. Entries added before it
                        // stay, so a bad third element leaves two guides.
                        JSONObject obj = dates.getJSONObject(i);
                        String uid = obj.optString("uid", "");
                        String name = obj.optString("name", "");
                        String phone = obj.optString("phone", "");
                        NameCodeTriple ncp = new NameCodeTriple();
                        ncp.setUid(uid);
                        ncp.setName(name);
                        ncp.setPhone(phone);
                        guides.add(ncp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(getClass().getSimpleName(), content);
        }
    }

    public ArrayList<NameCodeTriple> getDates() {
        return guides;
    }
}
