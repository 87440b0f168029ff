/*
 * Builds a "Version" query. Its param holds only a fixed "client" value of 1, with no uid, sign,
 * port or api version, and it reads nothing from UserSession.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestVersion extends BaseRequest

{

public RequestVersion()
{
    method = "Version";
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "Version");
        JSONObject paramJson = new JSONObject();
        paramJson.put("client", 1);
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
        // A serialisation failure is printed and the empty string is returned.
        e.printStackTrace();
    }
    return requestJson;
}

private final String method;
}
