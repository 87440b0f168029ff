/*
 * Parses the JSON text of a person-search reply into a list of PersonBean objects plus the total
 * count the server reports. The constructor does all the work: it reads the flag and message into
 * the inherited Data state, then builds one bean for each element of response.list. Callers read
 * the results afterwards through the getters, and both getter pairs return the same fields.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************
 * 功能描述:搜索好友返回实体类
 ********************************/
public class ResponseSearchPerson extends Data {
    /**
     * Total result count reported by the server in response.maxsize, kept separate from the list
     * length; stays 0 when response is absent.
     */
    private int maxSize=0;

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<PersonBean> getPersons() {
        return persons;
    }

    /**
     * Stays null until response.list has been read, so callers must null-check it when the reply
     * has no response object or parsing failed early.
     */
    public ArrayList<PersonBean> persons;

    /**
     * Parses the inherited jsonString, not the passed object directly, and any JSONException is
     * logged rather than thrown, so a caller always gets an instance.
     */
    public ResponseSearchPerson(JSONObject object) {
        super(object);
        try {
            LogUtil.log(getClass().getSimpleName(), jsonString);
            JSONObject obj = new JSONObject(jsonString);
            int flag = obj.optInt("flag",0);
            String msg = obj.optString("message","");
            setFlag(flag);
            setMessage(msg);
            // A non-zero flag marks a failure, and error.errormsg then replaces the top-level
            // message; optString without a default yields an empty string when errormsg is
            // missing.
            if (0 != flag) {
                JSONObject error = obj.optJSONObject("error");
                if (null != error) {
                    String errorMsg = error.optString("errormsg");
                    setMessage(errorMsg);
                }
            }
            JSONObject response = obj.optJSONObject("response");
            if (null != response) {
                maxSize = response.optInt("maxsize",0);
                // getJSONArray throws when list is missing or not an array, which jumps to the
                // catch and leaves persons null while maxSize is already set.
                JSONArray array = response.getJSONArray("list");
                if (null != array) {
                    persons = new ArrayList<PersonBean>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String uid = item.optString("uid","");
                        String name = item.optString("name","");
                        String department = item.optString("department","");
                        String phone = item.optString("phone","");
                        String headurl = item.optString("headurl", "");
                        int sex = item.optInt("sex",0);
                        int position = item.optInt("posdegree",0);
                        int type = item.optInt("type",0);
                        String email = item.optString("email","");
                        String signature = item.optString("signature", "");
                        PersonBean bean = new PersonBean();
                        bean.setEmail(email);
                        bean.setUserId(uid);
                        bean.setDisplayName(name);
                        bean.setDepartmentName(department);
                        bean.setPhone(phone);
                        bean.setHeadUrl(headurl);
                        // The avatar value is derived from the display name by
                        // AlarmUtil.convertName rather than read from the reply.
                        bean.setAvatarUrl(AlarmUtil.convertName(name));
                        bean.setSex(sex);
                        bean.setPosDegree(position);
                        bean.setPosName(item.optString("posname",""));
                        bean.setType(type);
                        bean.setSignature(signature);
                        persons.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            // Beans added before a malformed list element stay in persons, so a failure partway
            // through leaves a partial list.
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }

    /**
     * Returns the same list instance as getPersons.
     */
    public ArrayList<PersonBean> getRows() {
        return persons;
    }

    /**
     * Returns the same value as getMaxSize.
     */
    public int getTotal() {
        return maxSize;
    }
}
