/*
 * Parses a monthly reply into a list of date strings taken from response.dates, after recording
 * flag and message on the Data base. The Vector is created first, so it is empty rather than null
 * when dates or response is missing or parsing fails.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRCGetmonthly extends Data{

	private Vector<String> dates;

	public Vector<String> getDates() {
		return dates;
	}

	public ResponseRCGetmonthly(JSONObject response) {
		super(response);
		dates = new Vector<String>();
		try {
			LogUtil.log(this.getClass().getSimpleName(),jsonString);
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
				JSONArray jsonArray = resp.optJSONArray("dates");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is converted to its string form, so every array entry adds
						// exactly one date, in order.
						dates.add(jsonArray.optString(i, ""));
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.logError(this.getClass().getSimpleName(), jsonString);
		}
	}
	
	
}
