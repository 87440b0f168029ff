package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.KeyValue;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A bus line with its stations (name and time of each). */
public class ResponseGetStations extends Data {
	private final String lineName;
	private final String start;
	private final String end;
	private final String schedule;
	private final ArrayList<KeyValue> stations = new ArrayList<KeyValue>();

	public ResponseGetStations(JSONObject object) {
		super(object);
		JSONObject response = response();
		lineName = response.optString("line");
		start = response.optString("start");
		end = response.optString("end");
		schedule = response.optString("schedule");
		JSONArray list = response.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			stations.add(new KeyValue(o.optString("name"), o.optString("time")));
		}
	}

	public String getLineName() {
		return lineName;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	public String getSchedule() {
		return schedule;
	}

	public ArrayList<KeyValue> getStations() {
		return stations;
	}
}
