/*
 * Builds the JSON body for the GetFlight call, carrying only the uid from setUid, the login sign,
 * port 1 and apiversion "67". If building throws, the exception is printed and the empty string is
 * returned. Once json is set, a logging failure no longer changes the result.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 订机票-详情
 *
 */
public class RequestSummerFlyInfo extends BaseRequest {

	private String uid = "";

	public String buildRequest() {
		String json = "";

		try {
			JSONObject service = new JSONObject();
			service.put("method", "GetFlight");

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
			e.printStackTrace();
		}

		return json;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
