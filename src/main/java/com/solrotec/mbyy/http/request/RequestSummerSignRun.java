/*
 * Builds the JSON body for a "FightCheckin" call in the same serverid/param layout as the other
 * check-in request, from a uid, an activity id and a time plus the session login sign. The fields
 * have paired setters: setUid and setEmployeeId, setActId and setActivityId, setTime and
 * setSignTime. Each pair writes the same field, so the later call overwrites the earlier one.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestSummerSignRun extends BaseRequest

{

/**
 * Starting every field at "" means the three keys are always present in "param", even when a
 * setter was never called.
 */
public RequestSummerSignRun()
{
    uid = "";
    actId = "";
    time = "";
}

/**
 * Any exception is printed and the method returns "", because the result is assigned only after
 * serialisation has succeeded.
 */
public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "FightCheckin");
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
