/*
 * Builds the JSON body for the Checkin call from uid, actId and actUid, plus the login sign, port
 * 1 and apiversion "67". buildRequest reads the fields when it runs, so the setters must be called
 * before it.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 暑期学习-签到
 *
 */
public class RequestSummerCheckIn extends BaseRequest {

	private String uid = "";
	private String actId = "";
	private String actUid = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "Checkin");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("actid", actId);
			// actUid goes out under the key "actUID" with that casing, while actId goes out under
			// "actid".
			param.put("actUID", actUid);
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

	public void setActUid(String actUid) {
		this.actUid = actUid;
	}

	/**
	 * Writes the same field as setActUid, so whichever of the two runs last decides the "actUID"
	 * value.
	 */
	public void setCode(String value) {
		this.actUid = value;
	}
}
