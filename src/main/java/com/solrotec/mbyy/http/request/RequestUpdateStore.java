/*
 * Builds an "UpdateStore" request that saves an ordering of apps. Each AppBean contributes its
 * function value, and its ranking is taken from its position in the list. The uid and session sign
 * travel in the same "param" object.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUpdateStore extends BaseRequest

{

public RequestUpdateStore()
{
    method = "UpdateStore";
    // Starts with an empty list, so a request built without setApps sends an empty "list".
    apps = new ArrayList<>();
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "UpdateStore");
        JSONObject paramJson = new JSONObject();
        paramJson.put("uid", uid);
        paramJson.put("random", UserSession.getLoginSign());
        paramJson.put("port", 1);
        paramJson.put("apiversion", "67");
        JSONArray array = new JSONArray();
        if(apps != null)
        {
            for(int i = 0; i < apps.size(); i++)
            {
                AppBean bean = apps.get(i);
                JSONObject item = new JSONObject();
                item.put("function", bean.getFunction());
                // Ranking is one-based and follows list order. Apps [A, B, C] are sent with
                // rankings 1, 2 and 3, so reordering the list reorders the rankings.
                item.put("ranking", i + 1);
                array.put(item);
            }

        }
        paramJson.put("list", array);
        JSONObject dataJson = new JSONObject();
        dataJson.put("serverid", serverJson);
        dataJson.put("param", paramJson);
        requestJson = dataJson.toString();
        LogUtil.debug(getClass().getSimpleName(), new Object[] 
        {
            requestJson
        });
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
    return requestJson;
}

public void setUid(String uid)
{
    this.uid = uid;
}

/**
 * Stores the caller's list. Passing null makes buildJson skip the loop, so an empty array is sent.
 */
public void setApps(ArrayList<AppBean> apps)
{
    this.apps = apps;
}

private final String method;
private String uid;
private ArrayList<AppBean> apps;
}
