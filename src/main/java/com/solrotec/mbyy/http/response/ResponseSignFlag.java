/*
 * Parses a reply whose response.list entries carry a name and a coordinate pair, storing each as a
 * ScheduleEntry in flagBeans. The constructor sets flag and message on the inherited Data state,
 * with error.errormsg replacing the message on failure. JSON errors are logged and leave any
 * entries parsed so far.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ScheduleEntry;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSignFlag extends Data {
    /**
     * Created empty, so getFlagBeans never returns null.
     */
    private ArrayList<ScheduleEntry> flagBeans=new ArrayList<>();

    public ResponseSignFlag(JSONObject object) {
        super(object);
        try {
            LogUtil.log(getClass().getSimpleName(),jsonString);
            JSONObject obj=new JSONObject(jsonString);
            int flag=obj.optInt("flag",0);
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
                JSONArray array = response.getJSONArray("list");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String name = item.optString("name","");
                        // The keys are capitalised, Longitude and Latitude, and org.json lookups
                        // are case-sensitive, so lowercase keys in a reply would yield empty
                        // strings.
                        String Longitude=item.optString("Longitude","");
                        String Latitude=item.optString("Latitude","");
                        ScheduleEntry bean=new ScheduleEntry();
                        bean.setCode(name);
                        // name is stored as the code, Latitude as the label and Longitude as the
                        // remark.
                        bean.setLabel(Latitude);
                        bean.setRemark(Longitude);
                        flagBeans.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }

    public ArrayList<ScheduleEntry> getFlagBeans() {
        return flagBeans;
    }
}
