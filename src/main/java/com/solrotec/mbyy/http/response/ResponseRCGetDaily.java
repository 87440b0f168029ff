/*
 * Parses a daily schedule list reply into DailyBean objects. The constructor re-parses the
 * inherited jsonString and stores flag and message on the Data base, swapping in error.errormsg
 * when flag is non-zero. It then copies each entry of response.Schedulelist into a DailyBean, in
 * array order. A missing response or list leaves schedules empty rather than null.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRCGetDaily extends Data {

	private ArrayList<DailyBean> schedules;

	public ArrayList<DailyBean> getSchedules() {
		return schedules;
	}

	public ResponseRCGetDaily(JSONObject response) {
		super(response);
		schedules = new ArrayList<DailyBean>();
		try {
			LogUtil.log(this.getClass().getSimpleName(), jsonString);
			JSONObject temp = new JSONObject(jsonString);
			// A missing flag reads as 0, the value that skips the error branch below.
			int flag = temp.optInt("flag", 0);
			String message = temp.optString("message", "");
			setFlag(flag);
			setMessage(message);
			if (flag != 0) {
				JSONObject error = temp.optJSONObject("error");
				if (error != null) {
					// optString without a default yields an empty string when errormsg is absent,
					// so the message is then blanked rather than kept.
					String errormsg = error.optString("errormsg");
					setMessage(errormsg);
				}
			}

			JSONObject resp = temp.optJSONObject("response");
			if (resp != null) {
				// optJSONArray returns null for a missing or non-array key, so in that case this
				// branch simply adds nothing.
				JSONArray jsonArray = resp.optJSONArray("Schedulelist");
				if(jsonArray!=null){
					for (int i=0;i<jsonArray.length();i++) {
						JSONObject inner=jsonArray.optJSONObject(i);
						String scheduleID = inner.optString("scheduleID", "");
						// Numeric fields default to 0 and text fields to empty strings, so a
						// sparse entry still yields a bean.
						int iscount = inner.optInt("iscount", 0);
						int status = inner.optInt("status", 0);
						String theme = inner.optString("theme", "");
						String interval = inner.optString("interval", "");
						String creator = inner.optString("creator", "");
						String creatorID = inner.optString("creatorID", "");
						String headurl = inner.optString("headurl", "");
						String creatorPhone = inner.optString("creatorPhone", "");
						int iswarn = inner.optInt("iswarn", 0);
						String alarm = inner.optString("alarm", "");
						String address = inner.optString("address", "");
						DailyBean bean=new DailyBean();
						bean.setInterval(interval);
						bean.setStatus(status);
						bean.setTheme(theme);
						bean.setCreator(creator);
						bean.setCreatorID(creatorID);
						bean.setHeadurl(headurl);
						bean.setCreatorPhone(creatorPhone);
						bean.setIswarn(iswarn);
						bean.setAlarm(alarm);
						bean.setIscount(iscount);
						bean.setScheduleID(scheduleID);
						bean.setAddress(address);
						schedules.add(bean);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(), jsonString);
		}
	}

}
