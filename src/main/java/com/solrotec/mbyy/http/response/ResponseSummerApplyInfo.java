package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.SummerApplyInfo;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** The user's activity application; null when there is none. */
public class ResponseSummerApplyInfo extends Data {
	private SummerApplyInfo info;

	public ResponseSummerApplyInfo(JSONObject object) {
		super(object);
		JSONObject response = response();
		if (response.has("applyid")) {
			info = new SummerApplyInfo();
			info.setApplyId(response.optString("applyid"));
			info.setTitle(response.optString("title"));
			info.setStartDate(response.optString("startdate"));
			info.setEndDate(response.optString("enddate"));
			info.setDays(response.optInt("days"));
			info.setReason(response.optString("reason"));
			info.setRemark(response.optString("remark"));
			info.setState(response.optInt("state"));
		}
	}

	public SummerApplyInfo getInfo() {
		return info;
	}
}
