package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SignActiveBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses sign-in activities grouped by date. response.list holds one object per date, and each has
 * its own actlist.
 */
public class ResponseSignActive extends Data {
    /**
     * A flat list over all dates. It starts empty, so a failed parse leaves it empty or partly
     * filled, never null.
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
                JSONObject object1 = obj.optJSONObject("error");
                if (null != object1) {
                    String str = object1.optString("errormsg");
                    setMessage(str);
                }
            }
            JSONObject response = obj.optJSONObject("response");
            if (null != response) {
                JSONArray array = response.getJSONArray("list");
                if (null != array) {

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        // date becomes an empty string when the group has none.
                        String date=object1.optString("date","");
                        // getJSONArray throws when a date group has no actlist. Groups already
                        // read keep their entries, and the remaining groups are dropped.
                        JSONArray array2 = object1.getJSONArray("actlist");
                        if (null != array2) {
                            for (int j = 0; j < array2.length(); j++) {
                                JSONObject object2=array2.getJSONObject(j);
                                String name=object2.optString("name","");
                                String actID=object2.optString("actID","");
                                String time=object2.optString("time","");
                                String address=object2.optString("address","");
                                String remark=object2.optString("remark","");
                                SignActiveBean bean=new SignActiveBean();
                                // Every activity in a group gets the same date value from its
                                // enclosing group.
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
