/*
 * Builds the JSON body for the GetlournalCentre call from a uid and a begin/end date pair, plus
 * the login sign, port 1 and apiversion "67". The dates are plain strings passed through
 * unchanged, so the caller sets their format.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 暑期学习-学习日志
 *
 */
public class RequestSummerDaily extends BaseRequest {

	private String uid = "";
	private String beginDate = "";
	private String endDate = "";

	public String buildRequest() {
		String json = "";
		try {
			JSONObject service = new JSONObject();
			service.put("method", "GetlournalCentre");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("begindate", beginDate);
			param.put("enddate", endDate);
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

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Alias of setUid: both write uid, and the later call wins.
	 */
	public void setEmployeeId(String value) {
		this.uid = value;
	}

	/**
	 * Alias of setBeginDate; for example setBeginDate("a") then setStartDate("b") sends
	 * "begindate":"b".
	 */
	public void setStartDate(String value) {
		this.beginDate = value;
	}
}
