/*
 * Builds an "UpdateAdsense" request whose only caller-supplied value is uid. buildJson wraps it
 * with the session login sign, a port of 1 and an api version string in the serverid/param layout.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestUpdateAdsense extends BaseRequest

{

public RequestUpdateAdsense()
{
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "UpdateAdsense");
        JSONObject paramJson = new JSONObject();
        // uid has no initial value. If setUid is never called, org.json's null put drops the "uid"
        // key completely.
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
        // A failure at any step leaves requestJson as "", which is what the method then returns.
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
