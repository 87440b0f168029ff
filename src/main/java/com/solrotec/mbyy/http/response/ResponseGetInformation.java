package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.CommuniteBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Information entries with their unread counts (the count goes in the phone field). */
public class ResponseGetInformation extends Data {
	private final ArrayList<CommuniteBean> items = new ArrayList<CommuniteBean>();

	public ResponseGetInformation(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			CommuniteBean bean = new CommuniteBean();
			bean.setCode(o.optString("code"));
			bean.setName(o.optString("name"));
			bean.setAddress(o.optString("url"));
			bean.setPhone(o.optString("count"));
			items.add(bean);
		}
	}

	public ArrayList<CommuniteBean> getItems() {
		return items;
	}
}
