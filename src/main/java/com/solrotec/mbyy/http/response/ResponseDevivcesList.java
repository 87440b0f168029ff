package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reply listing the bound devices. */
public class ResponseDevivcesList extends Data {
	private final ArrayList<String> devices = new ArrayList<String>();

	public ResponseDevivcesList(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++)
			devices.add(list.optJSONObject(i).optString("deviceGUID"));
	}

	/** The ids of the bound devices. */
	public ArrayList<String> getDevices() {
		return devices;
	}
}
