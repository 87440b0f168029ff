/*
 * Parses a reply whose response.list entries are turned into BusBean objects collected in
 * stations. The constructor records the flag and message in the inherited Data state, replacing
 * the message with error.errormsg on a non-zero flag, then maps each list element. JSON errors are
 * logged and swallowed, so whatever was parsed before the error remains.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.BusBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSearchStation extends Data {
    /**
     * Created empty up front, so getStations never returns null even when response or list is
     * absent.
     */
    private ArrayList<BusBean> stations=new ArrayList<>();

    public ArrayList<BusBean> getStations() {
        return stations;
    }

    public ResponseSearchStation(JSONObject object) {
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
                // getJSONArray throws for a missing list, ending the parse through the catch with
                // stations left empty.
                JSONArray array = response.getJSONArray("list");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String line = item.optString("line","");
                        String lineID = item.optString("lineID","");
                        String maximum = item.optString("maximum","");
                        BusBean bean = new BusBean();
                        // The fields are mapped as line to from, lineID to to and maximum to time,
                        // each defaulting to an empty string when the key is missing.
                        bean.setFrom(line);
                        bean.setTo(lineID);
                        bean.setTime(maximum);
                        stations.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }
}
