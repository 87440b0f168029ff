/*
 * Parses a single outing-detail reply into one ApplyDetail. The constructor sets flag and message
 * on the inherited Data state, then reads a fixed set of keys from response onto the bean. JSON
 * errors are logged and swallowed, and both getters return the same object.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ApplyDetail;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/********************************
 * 功能描述:外出详情
 ********************************/

public class ResponseSignOutDetail extends Data {
    /**
     * Null until a response object is present, so both getters can return null.
     */
    private ApplyDetail outDetail;

    public ResponseSignOutDetail(JSONObject object) {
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
                String actID = response.optString("actID","");
                String name = response.optString("name","");
                String subuid = response.optString("subuid","");
                // adjunct is read as an integer defaulting to 0 and stored as the status.
                int adjunct = response.optInt("adjunct", 0);
                String subject = response.optString("subject", "");
                String time = response.optString("time","");
                String address = response.optString("address","");
                String remark = response.optString("remark","");
                String date = response.optString("date", "");
                String Longitude = response.optString("Longitude","");
                String Latitude = response.optString("Latitude","");
                String legworkurl = response.optString("legworkurl", "");
                outDetail=new ApplyDetail();
                // Mapping: actID to applicantName, name to department, subject to reason, subuid
                // to phone, time to startDate, address to endDate, remark to approver and date to
                // applyId.
                outDetail.setApplicantName(actID);
                outDetail.setDepartment(name);
                outDetail.setReason(subject);
                outDetail.setPhone(subuid);
                outDetail.setStatus(adjunct);
                outDetail.setStartDate(time);
                outDetail.setEndDate(address);
                outDetail.setApprover(remark);
                outDetail.setApplyId(date);
                // legworkurl goes into remarks, Latitude into note and Longitude into extra, with
                // the capitalised keys matched exactly.
                outDetail.setRemarks(legworkurl);
                outDetail.setNote(Latitude);
                outDetail.setExtra(Longitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }

    public ApplyDetail getOutDetail() {
        return outDetail;
    }

    /**
     * Returns the same object as getOutDetail.
     */
    public ApplyDetail getDetail() {
        return outDetail;
    }
}
