/*
 * Builds the JSON body for the Softfeed call from uid and a free-text feedback string, plus the
 * login sign, port 1 and apiversion "67". The feedback is sent as a JSON string, so JSONObject
 * escapes any quotes or line breaks in it.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 签到 - 提交离校意见
 * 
 * 
 */
public class RequestSummerSignExitAdvice extends BaseRequest {

	private String uid = "";
	private String feedback = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "Softfeed");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("feedback", feedback);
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

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	/**
	 * Alias of setFeedback; both write feedback, and the later call wins.
	 */
	public void setAdvice(String value) {
		this.feedback = value;
	}

	/**
	 * Alias of setUid; both write uid.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}
}
