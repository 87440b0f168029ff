package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ApplyDetail;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************
 * 功能描述:外出列表返回实体
 ********************************/

public class ResponseSignOutList extends Data {
    /**
     * Starts empty, so getOutBeans never returns null.
     */
    private ArrayList<ApplyDetail> outBeans=new ArrayList<>();

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * The total count reported by the server, or 0 when absent.
     */
    private int maxSize=0;

    public ArrayList<ApplyDetail> getOutBeans() {
        return outBeans;
    }

    public ResponseSignOutList(JSONObject object) {
        super(object);
        try {
            LogUtil.log(getClass().getSimpleName(), jsonString);
            JSONObject obj = new JSONObject(jsonString);
            int flag = obj.optInt("flag",0);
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
                // Read before the list, so a missing or malformed list still leaves the total set.
                maxSize = response.optInt("maxsize",0);
                JSONArray array = response.getJSONArray("list");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String date = object1.optString("date", "");
                        // Throws when a date group has no actlist. Entries from earlier groups
                        // stay, and the remaining groups are dropped.
                        JSONArray array2 = object1.getJSONArray("actlist");
                        if (null != array2) {
                            for (int j = 0; j < array2.length(); j++) {
                                JSONObject object2=array2.getJSONObject(j);
                                String actID = object2.optString("actID","");
                                String name = object2.optString("name","");
                                String subuid = object2.optString("subuid","");
                                int adjunct = object2.optInt("adjunct", 0);
                                String subject = object2.optString("subject","");
                                String time = object2.optString("time","");
                                String address = object2.optString("address","");
                                String remark = object2.optString("remark","");
                                ApplyDetail bean=new ApplyDetail();
                                bean.setApplicantName(actID);
                                bean.setDepartment(name);
                                bean.setReason(subject);
                                bean.setPhone(subuid);
                                bean.setStatus(adjunct);
                                bean.setStartDate(time);
                                bean.setEndDate(address);
                                bean.setApprover(remark);
                                // Every entry in a group gets the same date value from its
                                // enclosing group.
                                bean.setApplyId(date);
                                outBeans.add(bean);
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
