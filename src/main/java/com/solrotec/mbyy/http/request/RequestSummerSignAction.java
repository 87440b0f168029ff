/*
 * Builds the JSON body for the StudyCheckin call from uid, actId and time, plus the login sign,
 * port 1 and apiversion "67". Its fields and keys match the DinnerCheckin and LeaveCheckin
 * requests; only the method name differs.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 签到 - 学习签到
 * 
 * 
 */
public class RequestSummerSignAction extends BaseRequest {

	private String uid = "";
	private String actId = "";
	private String time = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "StudyCheckin");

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
	 * Alias of setActId; both write actId, which is sent as "actid".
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
	 * Alias of setTime; the time string is sent unchanged under "time".
	 */
	public void setSignTime(String value) {
		this.time = value;
	}
}
