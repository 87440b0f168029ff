/*
 * Builds the JSON body for the getAllUsersOfGroup call from a single groupId, plus the login sign,
 * port 1 and apiversion "67". Each buildRequest call rebuilds the body from the current field, so
 * changing groupId and building again sends the new id.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 群组-成员列表
 *
 */
public class RequestSummerGroupMembers extends BaseRequest {

	/**
	 * 群组ID
	 */
	private String groupId = "";

	public String buildRequest() {
		String json = "";

		try {
			JSONObject service = new JSONObject();
			service.put("method", "getAllUsersOfGroup");

			JSONObject param = new JSONObject();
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
}
