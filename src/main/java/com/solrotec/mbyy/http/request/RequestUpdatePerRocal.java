/*
 * Builds an "UpdatePerRocal" request that carries a uid, a month, an approval code, an "isAll"
 * flag and a list of absent ids, together with the session sign. Each id is wrapped in its own
 * object.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUpdatePerRocal extends BaseRequest

{

public RequestUpdatePerRocal()
{
    method = "UpdatePerRocal";
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "UpdatePerRocal");
        JSONObject paramJson = new JSONObject();
        paramJson.put("random", UserSession.getLoginSign());
        paramJson.put("port", 1);
        paramJson.put("apiversion", "67");
        paramJson.put("uid", uid);
        paramJson.put("month", month);
        // The flag is inverted when sent: isAll true goes out as 0 and false as 1.
        paramJson.put("isAll", isAll ? 0 : 1);
        JSONArray list = new JSONArray();
        // A null id vector produces an empty "list" array. The ids ["a","b"] become
        // [{"absentID":"a"},{"absentID":"b"}], in vector order.
        if(absentIds != null)
        {
            for(int i = 0; i < absentIds.size(); i++)
            {
                JSONObject ids = new JSONObject();
                ids.put("absentID", absentIds.get(i));
                list.put(ids);
            }
        }
        paramJson.put("list", list);
        paramJson.put("approval", approval);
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

public void setApproval(int approval)
{
    this.approval = approval;
}

public void setUid(String uid)
{
    this.uid = uid;
}

/**
 * The caller's Vector itself is kept, so changes made to it before buildJson show up in the
 * request.
 */
public void setAbsentIds(Vector<String> absentIds)
{
    this.absentIds = absentIds;
}

public void setIsAll(boolean isAll)
{
    this.isAll = isAll;
}

public void setMonth(String month)
{
    this.month = month;
}

private final String method;
private String uid;
/**
 * approval defaults to 0 and isAll to false when their setters are not called, so the request then
 * carries "approval":0 and "isAll":1.
 */
private int approval;
private boolean isAll;
private String month;
private Vector<String> absentIds;
}
