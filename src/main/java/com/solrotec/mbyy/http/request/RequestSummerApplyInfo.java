/*
 * Builds the JSON body for the GetApply call. The method name goes in "serverid"; uid, the
 * UserSession login sign and the fixed port 1 and apiversion "67" go in "param".
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 报名信息接口
 *
 */
public class RequestSummerApplyInfo extends BaseRequest {

	/**
	 * 用户ID
	 */
	private String uid = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "GetApply");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("random", UserSession.getLoginSign());
			param.put("port", 1);
			param.put("apiversion", "67");

			JSONObject obj = new JSONObject();
			obj.put("serverid", service);
			obj.put("param", param);
			json = obj.toString();
			LogUtil.log(this.getClass().getSimpleName(), json);
		} catch (Exception e) {
			// If any put throws, the error is printed and the empty string is returned. json is
			// set before logging, so a logging failure still returns the built text.
			e.printStackTrace();
		}
		return json;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
