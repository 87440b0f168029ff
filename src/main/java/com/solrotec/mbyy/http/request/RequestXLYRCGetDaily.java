/*
 * Builds an "XLYRCGetDaily" request from a single uid plus the login sign, a port of 1 and an api
 * version string. It uses the serverid/param layout shared by the other requests.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestXLYRCGetDaily extends BaseRequest

{

public RequestXLYRCGetDaily()
{
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "XLYRCGetDaily");
        JSONObject paramJson = new JSONObject();
        // If setUid was not called, uid is null and the key is left out of "param".
        paramJson.put("uid", uid);
        paramJson.put("random", UserSession.getLoginSign());
        paramJson.put("port", 1);
        paramJson.put("apiversion", "67");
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
        // Any failure returns the empty string.
        e.printStackTrace();
    }
    return requestJson;
}

public void setUid(String uid)
{
    this.uid = uid;
}

private String uid;
}
