/*
 * Parses a paged outing-list reply that groups entries by date, flattening them into ApplyDetail
 * objects and recording the server total. The constructor sets flag and message on the inherited
 * Data state, reads maxsize, then walks response.list and each group's actlist. JSON errors are
 * logged, and beans built before the error are kept.
 */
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
     * Created empty, so getOutBeans never returns null, and it holds all groups' entries in reply
     * order.
     */
    private ArrayList<ApplyDetail> outBeans=new ArrayList<>();

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Server-reported total, which can differ from outBeans.size() because it comes from maxsize
     * and not from counting.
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
                JSONObject error = obj.optJSONObject("error");
                if (null != error) {
                    String errorMsg = error.optString("errormsg");
                    setMessage(errorMsg);
                }
            }
            JSONObject response = obj.optJSONObject("response");
            if (null != response) {
                // Read before the list, so it survives a later parse failure.
                maxSize = response.optInt("maxsize",0);
                JSONArray array = response.getJSONArray("list");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String date = item.optString("date", "");
                        // getJSONArray throws when a group has no actlist, aborting the remaining
                        // groups through the catch.
                        JSONArray actList = item.getJSONArray("actlist");
                        if (null != actList) {
                            // The entries are flattened across groups, so a reply with groups of
                            // two and four entries yields six beans.
                            for (int j = 0; j < actList.length(); j++) {
                                JSONObject entry=actList.getJSONObject(j);
                                String actID = entry.optString("actID","");
                                String name = entry.optString("name","");
                                String subuid = entry.optString("subuid","");
                                int adjunct = entry.optInt("adjunct", 0);
                                String subject = entry.optString("subject","");
                                String time = entry.optString("time","");
                                String address = entry.optString("address","");
                                String remark = entry.optString("remark","");
                                ApplyDetail bean=new ApplyDetail();
                                // The mapping matches ResponseSignOutDetail: actID to
                                // applicantName, name to department, subject to reason, subuid to
                                // phone, adjunct to status, time to startDate, address to endDate
                                // and remark to approver.
                                bean.setApplicantName(actID);
                                bean.setDepartment(name);
                                bean.setReason(subject);
                                bean.setPhone(subuid);
                                bean.setStatus(adjunct);
                                bean.setStartDate(time);
                                bean.setEndDate(address);
                                bean.setApprover(remark);
                                // applyId takes the enclosing group's date, so every entry in a
                                // group shares it.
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
