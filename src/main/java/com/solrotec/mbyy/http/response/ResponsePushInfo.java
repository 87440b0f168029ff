/*
 * Parses a push-message reply into a list of LeaveDetail items. The constructor re-parses the
 * inherited jsonString and records flag and message on the Data base. When flag is non-zero, it
 * swaps in error.errormsg as the message. It then turns each object in response.dates into a
 * LeaveDetail, and applies one response-level isshow value to every item.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.LeaveDetail;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息内容
 */
public class ResponsePushInfo extends Data {
	/**
	 * Created before parsing, so getPushItems never returns null; it holds whatever items were
	 * added before any JSONException.
	 */
	private ArrayList<LeaveDetail> pushItems;
	
	public ArrayList<LeaveDetail> getPushItems() {
		return pushItems;
	}

	public ResponsePushInfo(JSONObject response) {
		super(response);
		pushItems = new ArrayList<LeaveDetail>();
		try {
			LogUtil.log(this.getClass().getSimpleName(), jsonString);
			JSONObject temp = new JSONObject(jsonString);
			int flag = temp.optInt("flag", 0);
			String message = temp.optString("message", "");
			setFlag(flag);
			setMessage(message);
			if (flag != 0) {
				JSONObject error = temp.optJSONObject("error");
				if (error != null) {
					String errormsg = error.optString("errormsg");
					setMessage(errormsg);
				}
			}

			JSONObject resp = temp.optJSONObject("response");
			if (resp != null) {
				// isshow defaults to 1, so items stay visible unless the server sends it; for
				// example, isshow 0 marks every item in the list hidden.
				int isshow = resp.optInt("isshow", 1);
				// getJSONArray throws JSONException when dates is absent, which jumps to the catch
				// with pushItems still empty.
				JSONArray Jsonarray = resp.getJSONArray("dates");
				if (Jsonarray != null) {
					for (int i = 0; i < Jsonarray.length(); i++) {
						JSONObject inner = Jsonarray.optJSONObject(i);
						int type = inner.optInt("type", 0);
						String url = inner.optString("url", "");
						String theme = inner.optString("theme", "");
						String photo = inner.optString("photo", "");
						String function = inner.optString("function", "");
						LeaveDetail bean = new LeaveDetail();
						bean.setHidden(isshow == 0);
						bean.setUrl(url);
						bean.setTheme(theme);
						bean.setType(type);
						bean.setPhoto(photo);
						bean.setFunction(function);
						pushItems.add(bean);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(), jsonString);
		}
	}

}
