/*
 * Builds the JSON body for the getGroups call, keyed only by userId, plus the login sign, port 1
 * and apiversion "67". If building throws, the error is printed and the empty string is returned.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 群组-列表
 * 
 */
public class RequestSummerGroupList extends BaseRequest {

	/**
	 * 用户ID
	 */
	private String userId = "";

	public String buildRequest() {
		String json = "";

		try {
			JSONObject service = new JSONObject();
			service.put("method", "getGroups");

			JSONObject param = new JSONObject();
			param.put("userId", userId);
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Alias of setUserId; both write the same field.
	 */
	public void setEmployeeId(String value) {
		this.userId = value;
	}
}
