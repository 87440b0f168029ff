/*
 * Parses a sign-in overview reply with two arrays: reasonlist, passed to MobileApp as SimpleRecord
 * items, and registerlist, turned into SignBean objects kept here with the server total. The
 * constructor stores flag and message in the inherited Data state and keeps the raw response text.
 * It then parses the reasons before the registers, so a failure in the reasons skips the registers
 * and maxsize.
 */
package com.solrotec.mbyy.http.response;

import android.util.Log;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.bean.SignBean;
import com.solrotec.mbyy.bean.SimpleRecord;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************
 * 功能描述:签到总预览
 ********************************/
public class ResponseSignRegisterRank extends Data {
    private ArrayList<SignBean> signBeans=new ArrayList<>();
    /**
     * Text of the response object, or null when the reply has none; getReasonList returns this
     * same string.
     */
    private  String rawResponse;

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    private  int maxSize=0;

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<SignBean> getSignBeans() {
        return signBeans;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public ResponseSignRegisterRank(JSONObject object) {
        super(object);
        try {
            LogUtil.log(getClass().getSimpleName(), jsonString);
            JSONObject obj = new JSONObject(jsonString);
            int flag = obj.optInt("flag",0);
            String msg = obj.optString("message","");
            // Logs the full reply through Android's Log at info level, in addition to the LogUtil
            // call above.
            Log.i(ResponseSignRegisterRank.class.getSimpleName(), "====>>>得到的数据是: "+jsonString);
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
            // Set before any array is parsed, so the raw text is available even if a later step
            // throws.
            setRawResponse(null != response ? response.toString() : null);
            if (null != response) {
                // reasonlist is required: if it is missing, getJSONArray throws, and maxSize stays
                // 0 with signBeans empty.
                JSONArray reasons= response.getJSONArray("reasonlist");
                List<SimpleRecord> beanList = new ArrayList<>();
                if (beanList.size()>1)
                    beanList = null;
                    if (null != reasons) {
                        for (int i=0; i<reasons.length(); i++) {
                            JSONObject item = reasons.getJSONObject(i);
                            SimpleRecord bean = new SimpleRecord();
                            String name = item.optString("name", "");
                            // The reason key's integer is stored as the count and name as the
                            // label.
                            int icon = item.optInt("reason", 0);
                            bean.setLabel(name);
                            bean.setCount(icon);
                            beanList.add(bean);
                        }
                        // The parsed reasons leave this object through MobileApp.setBeanList
                        // rather than a getter here.
                        MobileApp.setBeanList(beanList);
                    }
                // Read only after the reasons are handled, so it depends on reasonlist parsing
                // without error.
                maxSize=response.optInt("maxsize",0);
                JSONArray registers = response.getJSONArray("registerlist");
                if (null != registers) {
                    for (int i = 0; i < registers.length(); i++) {
                        JSONObject item = registers.getJSONObject(i);
                        String date = item.optString("date", "");
                        // The key is read as spelled, regidterID, and a missing key gives an empty
                        // signId.
                        String registerID = item.optString("regidterID", "");
                        int ispass = item.optInt("ispass", 0);
                        int type = item.optInt("type",0);
                        String subject = item.optString("subject","");
                        String address = item.optString("address","");
                        String remark = item.optString("remark","");
                        String path = item.optString("photourl", "");
                        SignBean bean=new SignBean();
                        bean.setImagePath(path);
                        bean.setSignId(registerID);
                        // first 10 characters are the day, the rest the time of day
                        if (date.length()>10) {
                            // For a 16-character value, signTime gets characters 0 to 9 and
                            // address gets characters 10 to 15.
                            bean.setSignTime(date.substring(0, 10));
                            bean.setAddress(date.substring(10));
                        }else {
                            // At 10 characters or fewer, both fields get the whole string, so an
                            // empty date leaves both empty.
                            bean.setSignTime(date);
                            bean.setAddress(date);
                        }
                        bean.setStatus(ispass);
                        bean.setSignType(type);
                        // subject is stored as the latitude, remark as the longitude and address
                        // as the remark.
                        bean.setLatitude(subject);
                        bean.setLongitude(remark);
                        bean.setRemark(address);
                        signBeans.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }

    /**
     * Returns the raw response text, not a parsed reason list.
     */
    public String getReasonList() {
        return rawResponse;
    }

    /**
     * Returns the same list as getSignBeans.
     */
    public ArrayList<SignBean> getSignList() {
        return signBeans;
    }

    /**
     * Returns the same value as getMaxSize.
     */
    public int getTotalCount() {
        return maxSize;
    }
}
