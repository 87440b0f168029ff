package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** Journal entries of a date span. */
public class ResponseSummerDaily extends Data {
	private final ArrayList<DailyBean> items;

	public ResponseSummerDaily(JSONObject object) {
		super(object);
		items = Parse.dailies(response().optJSONArray("list"));
	}

	public ArrayList<DailyBean> getItems() {
		return items;
	}
}
