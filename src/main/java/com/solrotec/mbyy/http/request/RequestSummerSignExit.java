/*
 * Builds the JSON body for the LeaveCheckin call, with the same uid, actid and time keys as
 * StudyCheckin and DinnerCheckin. If building throws, the error is printed and the empty string is
 * returned. json is assigned before LogUtil.log runs.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 签到 - 离校签到
 * 
 * 
 */
public class RequestSummerSignExit extends BaseRequest {

	private String uid = "";
	private String actId = "";
	private String time = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "LeaveCheckin");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("actid", actId);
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

	public void setActId(String actId) {
		this.actId = actId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Alias of setActId; both write actId.
	 */
	public void setActivityId(String value) {
		this.actId = value;
	}

	/**
	 * Alias of setUid; both write uid.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}

	/**
	 * Alias of setTime; for example setTime("a") then setSignTime("b") sends "time":"b".
	 */
	public void setSignTime(String value) {
		this.time = value;
	}
}
