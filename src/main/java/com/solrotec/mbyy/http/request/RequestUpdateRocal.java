/*
 * Builds an "UpdateRocal" request with the same shape as the per-user variant, but each list entry
 * is keyed by "rocalid". Most fields have several alias setters. setAll and setSelectAll write
 * isAll, setLoginUid and setUserId write uid, setState and setStatus write approval, and setUids
 * and setUserIds write the id vector. Because aliases share a field, the last call among them
 * decides what is sent.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUpdateRocal extends BaseRequest

{

public RequestUpdateRocal()
{
    method = "UpdateRocal";
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "UpdateRocal");
        JSONObject paramJson = new JSONObject();
        paramJson.put("random", UserSession.getLoginSign());
        paramJson.put("port", 1);
        paramJson.put("apiversion", "67");
        paramJson.put("uid", uid);
        paramJson.put("month", month);
        // isAll true is sent as 0 and false as 1. If no setter is called the field stays false, so
        // 1 is sent.
        paramJson.put("isAll", isAll ? 0 : 1);
        JSONArray list = new JSONArray();
        // A null vector produces an empty "list". The ids ["7","9"] produce
        // [{"rocalid":"7"},{"rocalid":"9"}], in vector order.
        if(rocalIds != null)
        {
            for(int i = 0; i < rocalIds.size(); i++)
            {
                JSONObject ids = new JSONObject();
                ids.put("rocalid", rocalIds.get(i));
                list.put(ids);
            }
        }
        paramJson.put("list", list);
        // approval is an int, so it is sent as 0 when none of its setters has run.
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
 * The Vector is stored by reference and not copied, so later changes to it before buildJson are
 * included.
 */
public void setRocalIds(Vector<String> rocalIds)
{
    this.rocalIds = rocalIds;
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
private int approval;
private boolean isAll;
private String month;
private Vector<String> rocalIds;

public void setAll(boolean value) {
    this.isAll = value;
}

public void setSelectAll(boolean value) {
    this.isAll = value;
}

public void setLoginUid(String value) {
    this.uid = value;
}

public void setUserId(String value) {
    this.uid = value;
}

public void setState(int value) {
    this.approval = value;
}

public void setStatus(int value) {
    this.approval = value;
}

/**
 * Despite its name, this setter replaces the id vector whose entries are sent as "rocalid".
 */
public void setUids(Vector<String> value) {
    this.rocalIds = value;
}

public void setUserIds(Vector<String> value) {
    this.rocalIds = value;
}
}
