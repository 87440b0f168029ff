/*
 * Parses a paged list reply into ApplyRecord objects and the server-reported total. The
 * constructor sets flag and message on the inherited Data state, with error.errormsg taking over
 * the message when the flag is non-zero. It reads maxsize and then walks response.list, mapping
 * each element onto record fields. Only the list is exposed through a getter.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ApplyRecord;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseServiceNumberList extends Data {
    /**
     * Filled from response.maxsize before the list is read, so it keeps its value even if reading
     * the list fails.
     */
    private int maxSize=0;

    public ArrayList<ApplyRecord> getServiceNumbers() {
        return serviceNumbers;
    }

    /**
     * Null until response.list is read, so getServiceNumbers can return null.
     */
    private ArrayList<ApplyRecord> serviceNumbers;

    public ResponseServiceNumberList(JSONObject object) {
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
                maxSize=response.optInt("maxsize",0);
                // A missing or non-array list throws here and the catch leaves serviceNumbers
                // null.
                JSONArray array = response.getJSONArray("list");
                if (null != array) {
                    serviceNumbers=new ArrayList<ApplyRecord>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String id=item.optString("id","");
                        String name=item.optString("name","");
                        String description=item.optString("description","");
                        String department=item.optString("department","");
                        String phone=item.optString("phone","");
                        String headurl=item.optString("headurl","");
                        String state=item.optString("state","");
                        int type=item.optInt("type",0);
                        int subscribestate=item.optInt("subscribestate",0);
                        ApplyRecord bean=new ApplyRecord();
                        // Fields are stored as id to title, description to code, headurl to
                        // subject, state to owner, department to address and phone to remark.
                        bean.setTitle(id);
                        bean.setName(name);
                        bean.setCode(description);
                        bean.setSubject(headurl);
                        bean.setOwner(state);
                        bean.setAddress(department);
                        bean.setRemark(phone);
                        bean.setLevel(type);
                        // type is stored twice: once as the level, and once as approved, which is
                        // true only for type 1. For example, type 2 gives level 2 and approved
                        // false.
                        bean.setApproved(1==type);
                        // subscribestate is kept as the count, defaulting to 0.
                        bean.setCount(subscribestate);
                        serviceNumbers.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }
}
