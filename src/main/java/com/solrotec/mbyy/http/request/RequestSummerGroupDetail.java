/*
 * Builds the JSON body for the detailGroup call, identified only by groupId, plus the login sign,
 * port 1 and apiversion "67". For example setGroupId("g1") yields
 * {"serverid":{"method":"detailGroup"},"param":{"groupId":"g1",...}}, with key order in the text
 * set by JSONObject.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 群组-详情
 *
 */
public class RequestSummerGroupDetail extends BaseRequest {

	/**
	 * 群组ID
	 */
	private String groupId = "";

	public String buildRequest() {
		String json = "";

		try {
			JSONObject service = new JSONObject();
			service.put("method", "detailGroup");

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
