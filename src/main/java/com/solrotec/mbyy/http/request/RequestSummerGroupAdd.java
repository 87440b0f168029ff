/*
 * Builds the JSON body for the joinGroup call from userId and groupId, plus the login sign, port 1
 * and apiversion "67". Unlike the uid-based requests in this package, the user goes under the key
 * "userId". Both fields default to the empty string when their setters are not called.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 群组-加入
 * 
 */
public class RequestSummerGroupAdd extends BaseRequest {

	/**
	 * 群组ID
	 */
	private String groupId = "";
	/**
	 * 用户ID
	 */
	private String userId = "";

	public String buildRequest() {
		String json = "";

		try {
			JSONObject service = new JSONObject();
			service.put("method", "joinGroup");

			JSONObject param = new JSONObject();
			param.put("userId", userId);
			param.put("groupId", groupId);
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

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
