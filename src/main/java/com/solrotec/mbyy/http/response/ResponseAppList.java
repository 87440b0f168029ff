/*
 * Parses an app-list reply into AppBean objects. The constructor stores flag and message through
 * Data and, when flag is nonzero, swaps in the error's errormsg. It then maps each entry of
 * response.list onto an AppBean. getApps returns that list, which is null when no response object
 * came back or parsing failed; setApps lets callers replace it.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseAppList extends Data {

    /**
     * Null until a response object with a readable list has been parsed.
     */
    private ArrayList<AppBean> apps;
    private int total;

    public void setApps(ArrayList<AppBean> apps) {
        this.apps = apps;
    }

    public ArrayList<AppBean> getApps() {
        return apps;
    }

    public ResponseAppList(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if (flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if (errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null) {

                total = responseObject.optInt("",0);

                // getJSONArray throws JSONException when list is missing or not an array. The
                // catch then logs the content, and apps stays null.
                JSONArray applist = responseObject.getJSONArray("list");
                if (applist != null) {
                    apps = new ArrayList<AppBean>();
                    // Every field defaults to an empty string when absent. The value of loadurl is
                    // stored twice, as the load URL and as the plain URL. A non-object element
                    // makes getJSONObject throw and ends the loop.
                    for (int i = 0; i < applist.length(); i++) {
                        JSONObject appObject = applist.getJSONObject(i);
                        String appid = appObject.optString("appid", "");
                        String appsign = appObject.optString("appsign", "");
                        String appname = appObject.optString("appname", "");
                        String appicon = appObject.optString("appicon", "");
                        String loadurl = appObject.optString("loadurl", "");
                        String appDesc = appObject.optString("appdesc", "");
                        AppBean app = new AppBean();
                        app.setAppId(appid);
                        app.setAppSign(appsign);
                        app.setAppName(appname);
                        app.setAppIcon(appicon);
                        app.setLoadUrl(loadurl);
                        app.setUrl(loadurl);
                        app.setAppDesc(appDesc);
                        apps.add(app);
                    }
                }
                // Assigns the list just built through the setter, so apps and the getter agree.
                setApps(apps);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }
}
