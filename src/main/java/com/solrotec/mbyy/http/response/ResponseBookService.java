/*
 * Parses the list of bookable services into ServiceBean objects. Flag and message go to Data, and
 * errormsg replaces the message when flag is nonzero. Each servicelist entry is then copied into a
 * ServiceBean. The services field stays null if the response object is absent or servicelist
 * cannot be read, because it is only created just before the loop.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ServiceBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBookService extends Data {
    /**
     * 预约服务列表
     */
	private ArrayList<ServiceBean> services;
    public ResponseBookService(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if(flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if(errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null){
                // getJSONArray throws on a missing or non-array servicelist, which sends control
                // to the catch with services still null.
                JSONArray servicelist = responseObject.getJSONArray("servicelist");
                if(servicelist != null) {
                	services = new ArrayList<>();
                    for(int i = 0; i < servicelist.length(); i++) {
                        JSONObject serviceObject = servicelist.getJSONObject(i);
                        String serviceid = serviceObject.optString("serviceid", "");
                        String servicename = serviceObject.optString("servicename", "");
                        String serviceicon = serviceObject.optString("serviceicon", "");
                        // isorder is read here as an int, not a boolean. Only 1 marks the service
                        // as ordered; 0, any other number or a missing key gives false.
                        int isorder = serviceObject.optInt("isorder", 0);
                        
                        ServiceBean ser= new ServiceBean();
                        ser.setServiceId(serviceid);
                        ser.setServiceName(servicename);
                        ser.setServiceIcon(serviceicon);
                        ser.setOrdered(isorder == 1 ? true : false);
                        services.add(ser);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }

	
}
