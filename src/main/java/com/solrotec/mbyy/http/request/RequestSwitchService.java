/*
 * Builds a "SwitchSecurityService" request. Unlike most requests here, it reads the uid from the
 * current user in UserSession while building, not from a setter, so the session must hold a user
 * before buildJson is called. The device GUID, the device name and an integer switch value come
 * from setters.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestSwitchService extends BaseRequest

{

public RequestSwitchService()
{
}

/**
 * Any exception thrown while building, including one from the session lookup, is caught and yields
 * an empty string. The debug line puts a fixed label in front of the JSON.
 */
public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "SwitchSecurityService");
        JSONObject paramJson = new JSONObject();
        paramJson.put("uid", UserSession.getInstance().getCurrentUser().getId());
        paramJson.put("deviceGUID", deviceGuid);
        paramJson.put("deviceName", deviceName);
        // safeSwitch is an int, so it is sent as 0 when setSafeSwitch is never called.
        paramJson.put("safeSwitch", safeSwitch);
        paramJson.put("port", 1);
        paramJson.put("random", UserSession.getLoginSign());
        paramJson.put("apiversion", "67");
        JSONObject dataJson = new JSONObject();
        dataJson.put("serverid", serverJson);
        dataJson.put("param", paramJson);
        requestJson = dataJson.toString();
        LogUtil.debug(getClass().getSimpleName(), new Object[] 
        {
            (new StringBuilder("this login is__------:")).append(requestJson).toString()
        });
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
    return requestJson;
}

public void setSafeSwitch(int safeSwitch)
{
    this.safeSwitch = safeSwitch;
}

public void setDeviceGuid(String deviceGuid)
{
    this.deviceGuid = deviceGuid;
}

public void setDeviceName(String deviceName)
{
    this.deviceName = deviceName;
}

/**
 * These fields have no initial values. With org.json, putting a null value removes the key, so a
 * GUID or name that was never set is left out of "param".
 */
private String deviceGuid;
private String deviceName;
private int safeSwitch;
}
