/*
 * Builds the JSON body for the Vacate call from uid, a time string and a reason, plus the login
 * sign, port 1 and apiversion "67". The time is sent as given, with no parsing or format check.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 出校-申请
 * 
 */
public class RequestSummerGuideOut extends BaseRequest {

	private String uid = "";
	private String time = "";
	private String reason = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "Vacate");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("reason", reason);
			param.put("time", time);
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

	public void setTime(String time) {
		this.time = time;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Alias of setUid; both write uid.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}

	/**
	 * Alias of setTime; for example setTime("x") then setLeaveDate("y") sends "time":"y".
	 */
	public void setLeaveDate(String value) {
		this.time = value;
	}
}
