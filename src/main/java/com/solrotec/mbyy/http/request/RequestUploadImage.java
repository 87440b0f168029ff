/*
 * Builds a flat JSON object with "sendtype", "type" and "file" keys. It has no serverid/param
 * wrapper and no login sign.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestUploadImage extends BaseRequest

{

public RequestUploadImage()
{
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject lsonResultObject = new JSONObject();
        // sendType is an int and stays 0 unless setSendType is called. A null type or file drops
        // its key.
        lsonResultObject.put("sendtype", sendType);
        lsonResultObject.put("type", type);
        lsonResultObject.put("file", file);
        requestJson = lsonResultObject.toString();
        LogUtil.debug(getClass().getSimpleName(), new Object[] 
        {
            requestJson
        });
    }
    catch(Exception e)
    {
        // On failure the empty string is returned.
        e.printStackTrace();
    }
    return requestJson;
}

public void setSendType(int sendType)
{
    this.sendType = sendType;
}

public void setType(String type)
{
    this.type = type;
}

public void setFile(String file)
{
    this.file = file;
}

private int sendType;
private String type;
private String file;
}
