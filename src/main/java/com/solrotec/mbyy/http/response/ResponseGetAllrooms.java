package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.http.Data;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/** All meeting rooms. */
public class ResponseGetAllrooms extends Data {
	private final Vector<MeetAddressBean> rooms = new Vector<MeetAddressBean>();

	public ResponseGetAllrooms(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			MeetAddressBean bean = new MeetAddressBean();
			bean.setRoomID(o.optString("roomID"));
			bean.setRoom(o.optString("room"));
			bean.setFloor(o.optString("floor"));
			bean.setRoomNum(o.optString("roommum"));
			bean.setCost(o.optString("cost"));
			rooms.add(bean);
		}
	}

	public Vector<MeetAddressBean> getRooms() {
		return rooms;
	}
}
