/*
 * Builds the JSON body for the Reissue call. It sends the same uid and activity keys as the
 * GetList request but no paging values, plus the login sign, port 1 and apiversion "67".
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 签到
 *
 */
public class RequestSummerGuideSign extends BaseRequest {

	private String uid = "";
	private String activity = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "Reissue");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("activity", activity);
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
	 * Alias of setActivity; both write activity, so the later call wins.
	 */
	public void setActivityId(String value) {
		this.activity = value;
	}

	/**
	 * Alias of setUid, writing the same uid field.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}
}
