/*
 * Builds the JSON body for the quitGroup call from userId and groupId, plus the login sign, port 1
 * and apiversion "67". Both ids default to the empty string, so an unset id is still sent as an
 * empty value rather than left out.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 群组-退出
 *
 */
public class RequestSummerGroupExit extends BaseRequest {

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
			service.put("method", "quitGroup");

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

	/**
	 * Alias of setUserId; whichever of the two runs last sets "userId".
	 */
	public void setEmployeeId(String value) {
		this.userId = value;
	}
}
