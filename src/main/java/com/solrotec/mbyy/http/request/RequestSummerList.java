/*
 * Builds the JSON body for the GetActivelist call from uid, two paging counts, a type and a
 * display value, plus the login sign, port 1 and apiversion "67". Every numeric field is sent
 * whether or not its setter ran.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 活动-列表
 * 
 */
public class RequestSummerList extends BaseRequest {

	/**
	 * 当前数量
	 */
	private int curSize;

	/**
	 * 用户ID
	 */
	private String uid = "";

	/**
	 * 拉取数量
	 */
	private int requestSize;

	/**
	 * 类型
	 */
	private int type;

	/**
	 * Defaults to 7, while the other int fields default to 0. setDisplay overrides it, and it is
	 * sent under the key "dispaly".
	 */
	private int display = 7;

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "GetActivelist");

			JSONObject param = new JSONObject();
			param.put("uid", uid);

			param.put("random", UserSession.getLoginSign());
			param.put("port", 1);
			param.put("apiversion", "67");

			// With no setters called, this sends requestsize 0, cursize 0, type 0 and dispaly 7.
			// setCurSize(20) and setRequestSize(10) change only the first two, to 20 and 10.
			param.put("requestsize", requestSize);
			param.put("cursize", curSize);
			param.put("type", type);
			param.put("dispaly", display);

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

	public void setCurSize(int curSize) {
		this.curSize = curSize;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setRequestSize(int requestSize) {
		this.requestSize = requestSize;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

}
