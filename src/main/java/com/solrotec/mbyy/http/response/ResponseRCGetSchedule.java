/*
 * Parses the detail reply for one schedule into a single DailyBean, including its attendee list.
 * After the shared flag and message handling, the fields of the response object are copied onto
 * schedule. Each attendee object becomes a DailyInner, collected in a Vector that is attached at
 * the end. The bean is created before parsing, so getSchedule never returns null, but its fields
 * keep DailyBean's starting values when response is absent or parsing fails.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.DailyInner;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRCGetSchedule extends Data{
		
	private DailyBean schedule;
	
	public DailyBean getSchedule() {
		return schedule;
	}

	public ResponseRCGetSchedule(JSONObject response) {
		super(response);
		schedule=new DailyBean();
		try {
			LogUtil.log(this.getClass().getSimpleName(),jsonString);
			JSONObject temp = new JSONObject(jsonString);
			int flag = temp.optInt("flag", 0);
			String message = temp.optString("message", "");
			setFlag(flag);
			setMessage(message);
			if (flag != 0) {
				JSONObject error = temp.optJSONObject("error");
				if (error != null) {
					String errormsg = error.optString("errormsg");
					setMessage(errormsg);
				}
			}
			JSONObject resp=temp.optJSONObject("response");
			if(resp!=null){
				// These reads use optString and optInt without defaults, so absent keys become
				// empty strings and 0; only iswarn names its 0 explicitly.
				String creator=resp.optString("creator");
				String creatorID=resp.optString("creatorID");
				String creatorPhone=resp.optString("creatorPhone");
				String scheduleID=resp.optString("scheduleID");
				String theme=resp.optString("theme");
				String S_time=resp.optString("S_time");
				String R_time=resp.optString("R_time");
				int iscount=resp.optInt("iscount");
				int status=resp.optInt("status");
				int iswarn=resp.optInt("iswarn",0);
				String alarm=resp.optString("alarm");
				String roomID=resp.optString("roomID");
				String room=resp.optString("room");
				String address=resp.optString("address");
				String remark=resp.optString("remark");
				// The same remark text is stored as both remark and reason on the bean.
				schedule.setRemark(remark);
				schedule.setReason(remark);
				schedule.setRemind(resp.optInt("remind"));
				schedule.setAddress(address);
				schedule.setRoomID(roomID);
				schedule.setRoom(room);
				schedule.setAlarm(alarm);
				schedule.setStatus(status);
				schedule.setIscount(iscount);
				schedule.setRTime(R_time);
				schedule.setSTime(S_time);
				schedule.setStatus(status);
				schedule.setTheme(theme);
				schedule.setScheduleID(scheduleID);
				schedule.setCreatorID(creatorID);
				schedule.setCreator(creator);
				schedule.setIswarn(iswarn);
				schedule.setCreatorPhone(creatorPhone);
				// Attendees are set only when the attendee array exists; otherwise the bean keeps
				// whatever attendee value DailyBean starts with.
				JSONArray Jsonarray=resp.optJSONArray("attendee");
				if(Jsonarray!=null){
					Vector<DailyInner> vector=new Vector<DailyInner>();
					for (int i=0;i<Jsonarray.length();i++) {
						JSONObject inner=Jsonarray.optJSONObject(i);
						String UID=inner.optString("UID","");
						String name=inner.optString("name", "");
						String phone=inner.optString("phone", "");
						int otherstatus=inner.optInt("otherstatus", 0);
						DailyInner iner=new DailyInner();
						iner.setUid(UID);
						iner.setName(name);
						iner.setOtherstatus(otherstatus);
						iner.setPhone(phone);
						vector.add(iner);
					}
					// The whole Vector is handed over in one call, holding the attendees in the
					// array's order.
					schedule.setAttendees(vector);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(),jsonString);
		}
	}

}
