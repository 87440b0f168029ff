/*
 * Builds an "applyRoom" request for booking a room. It carries a time, a start and an end, a
 * theme, a number, details, a contact phone and email, a total, and an attendee list. Attendees
 * build up through addAttendee or addParticipant. The other values come from setters, several of
 * which are aliases: setSubject and setTopic both write theme, setRoomName writes roomId,
 * setRemark writes details, setUserId writes uid, setParticipantCount writes number, and
 * setTotalCost writes total. buildJson reads the fields as they are when it is called, so it
 * should run after all setters and adds.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUpdateRoom extends BaseRequest

{

/**
 * Nothing is initialised here. Any string field left unset is null, and org.json drops its key
 * from "param".
 */
public RequestUpdateRoom()
{
}

public String buildJson()
{
    String requestJson = "";
    try
    {
        JSONObject serverJson = new JSONObject();
        serverJson.put("method", "applyRoom");
        JSONObject paramJson = new JSONObject();
        paramJson.put("uid", uid);
        paramJson.put("roomID", roomId);
        paramJson.put("time", time);
        paramJson.put("Stime", startTime);
        paramJson.put("Etime", endTime);
        paramJson.put("theme", theme);
        paramJson.put("number", number);
        paramJson.put("details", details);
        paramJson.put("phone", phone);
        paramJson.put("email", email);
        paramJson.put("total", total);
        paramJson.put("random", UserSession.getLoginSign());
        paramJson.put("port", 1);
        paramJson.put("apiversion", "67");
        // Attendees go out as a plain array of strings, for example ["u1","u2"], not as wrapped
        // objects. A null vector gives [].
        JSONArray list = new JSONArray();
        if(attendees != null)
        {
            for(int i = 0; i < attendees.size(); i++)
            {
                String id = attendees.get(i);
                list.put(id);
            }

        }
        paramJson.put("attendee", list);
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

public void setRoomId(String roomId)
{
    this.roomId = roomId;
}

public void setTime(String time)
{
    this.time = time;
}

public void setStartTime(String startTime)
{
    this.startTime = startTime;
}

public void setEndTime(String endTime)
{
    this.endTime = endTime;
}

public void setTheme(String theme)
{
    this.theme = theme;
}

public void setNumber(String number)
{
    this.number = number;
}

public void setDetails(String details)
{
    this.details = details;
}

public void setPhone(String phone)
{
    this.phone = phone;
}

public void setEmail(String email)
{
    this.email = email;
}

public void setTotal(String total)
{
    this.total = total;
}

/**
 * Creates the vector on first use, and each call appends. Adding the same user twice therefore
 * sends that id twice.
 */
public void addAttendee(String user)
{
    if(attendees == null)
        attendees = new Vector<>();
    attendees.add(user);
}

private String uid;
private String roomId;
private String time;
private String startTime;
private String endTime;
private String theme;
private String number;
private String details;
private String phone;
private String email;
/**
 * Stays null until the first addAttendee call.
 */
private Vector<String> attendees;
private String total;

public void setUserId(String value) {
    this.uid = value;
}

/**
 * Writes roomId, so this value is sent under "roomID".
 */
public void setRoomName(String value) {
    this.roomId = value;
}

public void setSubject(String value) {
    this.theme = value;
}

public void setTopic(String value) {
    // Shares theme with setTheme and setSubject; the last of the three calls is what gets sent.
    this.theme = value;
}

public void setParticipantCount(String value) {
    this.number = value;
}

public void setRemark(String value) {
    this.details = value;
}

public void setTotalCost(String value) {
    this.total = value;
}

public void addParticipant(String user) {
    addAttendee(user);
}
}
