/*
 * Builds the JSON body for a "StartCheckin" call. The setters store a uid, an activity id and a
 * time, and buildJson nests them with the session login sign, a port of 1 and an "apiversion"
 * string under "param", next to a "serverid" object that names the method. Each field has two
 * setters: setUid and setEmployeeId both write uid, setActId and setActivityId both write actId,
 * and setTime and setSignTime both write time. Whichever setter is called last wins.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestSummerSignJoin extends BaseRequest

{

/**
 * The fields start as empty strings, so a value that was never set is still sent as an empty
 * "uid", "actid" or "time" key and is not left out.
 */
public RequestSummerSignJoin()
{
    uid = "";
    actId = "";
    time = "";
}

/**
 * requestJson is assigned only after the whole object has been serialised. If anything throws, the
 * stack trace is printed and the empty string is returned.
 */
public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "StartCheckin");
        JSONObject paramJson = new JSONObject();
        paramJson.put("uid", uid);
        paramJson.put("actid", actId);
        paramJson.put("time", time);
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
        e.printStackTrace();
    }
    return requestJson;
}

public void setUid(String uid)
{
    this.uid = uid;
}

public void setActId(String actId)
{
    this.actId = actId;
}

public void setTime(String time)
{
    this.time = time;
}

private String uid;
private String actId;
private String time;

public void setActivityId(String value) {
    this.actId = value;
}

public void setEmployeeId(String value) {
    this.uid = value;
}

public void setSignTime(String value) {
    this.time = value;
}
}
