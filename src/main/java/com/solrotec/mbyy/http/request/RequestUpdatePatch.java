/*
 * Builds an "UpdatePatch" request from seven string fields set beforehand: uid, check-in id, date,
 * reason, start time, end time and cause. Three extra setters are aliases: setCheckId writes
 * checkinId, setTime writes date, and setType writes cause. If an alias and its primary setter are
 * both called, only the later value is kept.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestUpdatePatch extends BaseRequest

{

public RequestUpdatePatch()
{
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "UpdatePatch");
        JSONObject paramJson = new JSONObject();
        paramJson.put("uid", uid);
        // The key is "checkinID"; setCheckinId and setCheckId both feed this value.
        paramJson.put("checkinID", checkinId);
        paramJson.put("date", date);
        paramJson.put("reason", reason);
        // The start and end times go out under the keys "Stime" and "Etime", not under the field
        // names.
        paramJson.put("Stime", startTime);
        paramJson.put("Etime", endTime);
        paramJson.put("cause", cause);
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

public void setCheckinId(String checkinId)
{
    this.checkinId = checkinId;
}

public void setDate(String date)
{
    this.date = date;
}

public void setReason(String reason)
{
    this.reason = reason;
}

public void setStartTime(String startTime)
{
    this.startTime = startTime;
}

public void setEndTime(String endTime)
{
    this.endTime = endTime;
}

public void setCause(String cause)
{
    this.cause = cause;
}

/**
 * None of these fields is initialised. Any field left unset is null, and org.json drops its key
 * from "param".
 */
private String uid;
private String checkinId;
private String date;
private String reason;
private String startTime;
private String endTime;
private String cause;

public void setCheckId(String value) {
    this.checkinId = value;
}

public void setTime(String value) {
    this.date = value;
}

public void setType(String value) {
    this.cause = value;
}
}
