/*
 * Builds an "UpdateRoom" request. It pairs a uid and a room value with the session login sign, a
 * port of 1 and an "apiversion" string. setUid and setEmployeeId both write uid, and setRoom and
 * setRoomNo both write room, so the last call to a pair decides what is sent.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestSummerUpdateRoom extends BaseRequest

{

public RequestSummerUpdateRoom()
{
    // Both values start empty, so an unset value goes out as an empty string and its key is not
    // dropped.
    uid = "";
    room = "";
}

/**
 * On any exception the stack trace is printed and the empty string is returned.
 */
public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "UpdateRoom");
        JSONObject paramJson = new JSONObject();
        paramJson.put("uid", uid);
        paramJson.put("room", room);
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

public void setRoom(String room)
{
    this.room = room;
}

private String uid;
private String room;

public void setEmployeeId(String value) {
    this.uid = value;
}

public void setRoomNo(String value) {
    this.room = value;
}
}
