/*
 * Parses a settings reply into an open switch, a range number and the attendee list. After the
 * shared flag and message handling, it reads response.attendee, isOpen and range. Each attendee
 * becomes a PersonBean whose name key comes from AlarmUtil.convertName.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRCGetSetting extends Data {
	
	
	public boolean isOpen() {
		return open;
	}

	public int getRange() {
		return range;
	}

	public ArrayList<PersonBean> getAttendees() {
		return attendees;
	}

	private boolean open;
	private int range;
	private ArrayList<PersonBean>  attendees;
	
	public ResponseRCGetSetting(JSONObject response) {
		super(response);
		// Created before parsing, so getAttendees returns an empty list, not null, when response
		// is missing or parsing throws.
		attendees = new ArrayList<PersonBean>();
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
			
			JSONObject resp = temp.optJSONObject("response");
			if(resp!=null){
				// getJSONArray throws when attendee is absent. Because this runs before isOpen and
				// range are read, both then keep their defaults of false and 0.
				JSONArray Jsonarray=resp.getJSONArray("attendee");
				open=resp.optInt("isOpen", 0)==0;
				range=resp.optInt("range", 0);
				if(Jsonarray!=null){
					for (int i=0;i<Jsonarray.length();i++) {
						JSONObject inner=Jsonarray.getJSONObject(i);
						String uid=inner.optString("uid", "");
						String name=inner.optString("name", "");
						String photo=inner.optString("photo", "");
						PersonBean bean=new PersonBean();
						bean.setUid(uid);
						bean.setName(name);
						bean.setHeadUrl(photo);
						bean.setNameKey(AlarmUtil.convertName(name));
						attendees.add(bean);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(),jsonString);
		}
	}

}
