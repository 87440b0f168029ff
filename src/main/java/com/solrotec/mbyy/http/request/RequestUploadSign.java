/*
 * Builds a flat JSON object for a sign upload. It has a fixed "sendtype" of 3 plus uid, flag and
 * file type, and no serverid/param wrapper or session sign.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

public class RequestUploadSign extends BaseRequest

{

public RequestUploadSign()
{
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject lsonResultObject = new JSONObject();
        lsonResultObject.put("sendtype", 3);
        // These fields are never initialised. Any that stays null is left out, because org.json
        // omits keys whose value is null.
        lsonResultObject.put("uid", uid);
        lsonResultObject.put("flag", flag);
        lsonResultObject.put("filetype", fileType);
        requestJson = lsonResultObject.toString();
        LogUtil.debug(getClass().getSimpleName(), new Object[] 
        {
            requestJson
        });
    }
    catch(Exception e)
    {
        // The method returns "" if building fails.
        e.printStackTrace();
    }
    return requestJson;
}

public void setFileType(String fileType)
{
    this.fileType = fileType;
}

public void setFlag(String flag)
{
    this.flag = flag;
}

public void setUid(String uid)
{
    this.uid = uid;
}

private String fileType;
private String flag;
private String uid;
}
