package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

import java.io.Serializable;

/** Base of every request: buildRequest() gives the body that ApiClient posts. */
public class BaseRequest implements Serializable {
	public String buildRequest() {
		return buildJson();
	}

	public String buildJson() {
		return "";
	}

	/** {"serverid":{"method":method},"param":{key,value pairs…,"random":login sign,"port":1,"apiversion":"67"}} */
	protected String build(String method, Object... keyValues) {
		String json = "";
		try {
			JSONObject param = new JSONObject();
			for (int i = 0; i < keyValues.length; i += 2) {
				param.put((String) keyValues[i], JSONObject.wrap(keyValues[i + 1]));
			}
			param.put("random", UserSession.getLoginSign());
			param.put("port", 1);
			param.put("apiversion", "67");
			JSONObject obj = new JSONObject();
			obj.put("serverid", new JSONObject().put("method", method));
			obj.put("param", param);
			json = obj.toString();
			LogUtil.log(getClass().getSimpleName(), json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
