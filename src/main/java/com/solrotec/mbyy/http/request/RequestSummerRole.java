/*
 * Builds the JSON body for the GetRole call from uid and actUid, plus the login sign, port 1 and
 * apiversion "67".
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 角色
 * 
 */
public class RequestSummerRole extends BaseRequest {

	private String uid = "";
	private String actUid = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "GetRole");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("random", UserSession.getLoginSign());
			param.put("port", 1);
			param.put("apiversion", "67");
			// actUid is added last and goes out under "actUID". Its place among the puts does not
			// matter, since JSON object keys are unordered.
			param.put("actUID", actUid);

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

	public void setActUid(String actUid) {
		this.actUid = actUid;
	}

	/**
	 * Alias of setUid; both write uid.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}
}
