package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 待办列表接口
 *
 */
public class RequestSummerPersonInfo extends BaseRequest {

	/**
	 * 用户ID
	 */
	private String uid = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "TodoList");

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

	/**
	 * Alias of setUid; both write uid, and the later call wins.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}
}
