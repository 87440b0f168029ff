/*
 * Builds the JSON body for the GetList call from uid, activity and the paging pair cursize and
 * requestsize, plus the login sign, port 1 and apiversion "67".
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 签到-列表
 *
 */
public class RequestSummerGuideNoSign extends BaseRequest {

	private String uid = "";
	private String activity = "";

	/**
	 * No setter touches curSize or requestSize, so each request sends cursize 0 and requestsize
	 * 100.
	 */
	private int curSize = 0;
	private int requestSize = 100;

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "GetList");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("activity", activity);
			param.put("cursize", curSize);
			param.put("requestsize", requestSize);
			param.put("random", UserSession.getLoginSign());
			param.put("port", 1);
			param.put("apiversion", "67");

			JSONObject obj = new JSONObject();
			obj.put("serverid", service);
			obj.put("param", param);
			json = obj.toString();
			LogUtil.log(this.getClass().getSimpleName(), json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	/**
	 * Alias of setActivity; both write activity.
	 */
	public void setActivityId(String value) {
		this.activity = value;
	}

	/**
	 * Alias of setUid; both write uid.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}
}
