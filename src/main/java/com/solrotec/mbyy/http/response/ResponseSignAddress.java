/*
 * Parses a reply whose response.actlist entries become SignAddressBean objects. The constructor
 * records flag and message in the inherited Data state, with error.errormsg overriding the message
 * on a non-zero flag. It then maps each array element. Both getters return the same list.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SignAddressBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSignAddress extends Data {
    /**
     * Created empty, so a missing response or array leaves an empty list rather than null.
     */
    private ArrayList<SignAddressBean> addressBeans=new ArrayList<>();

    public ResponseSignAddress(JSONObject object) {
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
                // The array is read from actlist directly under response, not from list as in the
                // sibling responses, and a missing key throws into the catch.
                JSONArray array = response.getJSONArray("actlist");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        String name=item.optString("name","");
                        String officeID= item.optString("officeID", "");
                        SignAddressBean bean=new SignAddressBean();
                        // name is stored as the address and officeID as the name.
                        bean.setAddress(name);
                        bean.setName(officeID);
                        addressBeans.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logError(getClass().getSimpleName(), jsonString);
        }
    }

    public ArrayList<SignAddressBean> getAddressBeans() {
        return addressBeans;
    }

    /**
     * Returns the same list instance as getAddressBeans.
     */
    public ArrayList<SignAddressBean> getAddressList() {
        return addressBeans;
    }
}
