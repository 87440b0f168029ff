package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.ApplyDetail;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Field sign-out applications of one applicant and month. */
public class ResponseGetOutRocal extends Data {
	private final ArrayList<ApplyDetail> records = new ArrayList<ApplyDetail>();

	public ResponseGetOutRocal(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			records.add(Parse.apply(list.optJSONObject(i)));
		}
	}

	public ArrayList<ApplyDetail> getData() {
		return records;
	}

	public ArrayList<ApplyDetail> getValue() {
		return records;
	}
}
