package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.CheckBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Clock-in records. */
public class ResponseGetClock extends Data {
	private final ArrayList<CheckBean> clocks = new ArrayList<CheckBean>();

	public ResponseGetClock(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			CheckBean bean = new CheckBean();
			bean.setName(o.optString("name"));
			bean.setStatus(o.optString("status"));
			bean.setDetail(o.optString("detail"));
			bean.setSign(o.optString("sign"));
			bean.setRemark(o.optString("remark"));
			bean.setExtra(o.optString("extra"));
			clocks.add(bean);
		}
	}

	public ArrayList<CheckBean> getList() {
		return clocks;
	}
}
