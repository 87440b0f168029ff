/*
 * Parses a meeting-room search reply into MeetAddressBean objects. After the shared flag and
 * message handling, it walks response.list. It copies each entry's room ID, name, floor, room
 * number and cost into a bean, in array order.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSearchMetting extends Data {
	
	private ArrayList<MeetAddressBean> rooms;


	public ArrayList<MeetAddressBean> getRooms() {
		return rooms;
	}

	public ResponseSearchMetting(JSONObject response) {
		super(response);
		// Allocated up front so getRooms returns an empty list when response is missing or parsing
		// fails.
		rooms=new ArrayList<MeetAddressBean>();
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
				// getJSONArray throws on a missing list, and getJSONObject below throws on a
				// non-object entry; either ends in the catch, keeping the rooms added so far.
				JSONArray Jsonarray=resp.getJSONArray("list");
				if(Jsonarray!=null){
					for (int i=0;i<Jsonarray.length();i++) {
						JSONObject inner=Jsonarray.getJSONObject(i);
						String roomID=inner.optString("roomID", "");
						String room=inner.optString("room", "");
						String floor=inner.optString("floor", "");
						String roommum=inner.optString("roommum", "");
						// Only cost falls back to a fixed non-empty string instead of an empty
						// one.
						String cost=inner.optString("cost", "0\u052a");
						MeetAddressBean bean=new MeetAddressBean();
						bean.setRoomID(roomID);
						bean.setRoom(room);
						bean.setFloor(floor);
						bean.setRoomNum(roommum);
						bean.setCost(cost);
						rooms.add(bean);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(),jsonString);
		}
	}

}
