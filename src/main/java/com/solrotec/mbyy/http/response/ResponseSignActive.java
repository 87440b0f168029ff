/*
 * Parses a reply that groups entries by date and flattens them into a single list of
 * SignActiveBean objects. The constructor sets flag and message on the inherited Data state, then
 * walks response.list and, for each date group, its actlist entries. JSON errors are logged, and
 * the beans built before the error are kept.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SignActiveBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSignActive extends Data {
    /**
     * Initialised empty, so the getter never returns null. The order follows the reply, group by
     * group and entry by entry.
     */
    private ArrayList<SignActiveBean> activeBeans=new ArrayList<>();

    public ArrayList<SignActiveBean> getActiveBeans() {
        return activeBeans;
    }

    public ResponseSignActive(JSONObject object) {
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

                    // The outer loop runs over date groups and the inner loop over their entries,
                    // so two groups of three entries each give six beans in reply order.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String date=item.optString("date","");
                        // getJSONArray throws if any group lacks actlist, which stops the parse at
                        // that group, so later groups are dropped.
                        JSONArray actList = item.getJSONArray("actlist");
                        if (null != actList) {
                            for (int j = 0; j < actList.length(); j++) {
                                JSONObject entry=actList.getJSONObject(j);
                                String name=entry.optString("name","");
                                String actID=entry.optString("actID","");
                                String time=entry.optString("time","");
                                String address=entry.optString("address","");
                                String remark=entry.optString("remark","");
                                SignActiveBean bean=new SignActiveBean();
                                // The group's date is copied into every entry's activeId. Each
                                // entry's actID goes into startTime and its time into endTime.
                                bean.setActiveId(date);
                                bean.setActiveName(name);
                                bean.setStartTime(actID);
                                bean.setEndTime(time);
                                bean.setAddress(address);
                                bean.setRemark(remark);
                                activeBeans.add(bean);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }
}
