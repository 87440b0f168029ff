package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SignExceptionBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Attendance exceptions of one user and month. */
public class ResponseGetRocal extends Data {
	private final ArrayList<SignExceptionBean> records = new ArrayList<SignExceptionBean>();

	public ResponseGetRocal(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			SignExceptionBean bean = new SignExceptionBean();
			bean.setName(o.optString("name"));
			bean.setStatus(o.optInt("status"));
			bean.setTime(o.optString("time"));
			bean.setReason(o.optString("reason"));
			bean.setExempt(o.optInt("exempt") == 1);
			bean.setConfirmed(o.optInt("approval") == 1);
			records.add(bean);
		}
	}

	public ArrayList<SignExceptionBean> getData() {
		return records;
	}

	public ArrayList<SignExceptionBean> getRocal() {
		return records;
	}
}
