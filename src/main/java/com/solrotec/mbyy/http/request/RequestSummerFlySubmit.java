/*
 * Builds the JSON body for the SubmitFlight call, which carries two flight objects, "startflight"
 * and "backflight", next to the usual uid, login sign, port 1 and apiversion "67". Each flight is
 * read from a MeetingDetail set before buildRequest runs. Its getters supply the flight fields
 * regardless of their names.
 */
package com.solrotec.mbyy.http.request;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.MeetingDetail;
import com.solrotec.mbyy.util.LogUtil;

import org.json.JSONObject;

/**
 * 订机票
 *
 */
public class RequestSummerFlySubmit extends BaseRequest {

	private MeetingDetail startFlight;
	private MeetingDetail backFlight;
	private String uid = "";

	public String buildRequest() {
		String json = "";

		try {
			JSONObject service = new JSONObject();
			service.put("method", "SubmitFlight");

			JSONObject param = new JSONObject();
			param.put("uid", uid);
			param.put("random", UserSession.getLoginSign());
			param.put("port", 1);
			param.put("apiversion", "67");

			// getStatus fills kind, getTitle fills FLT_No, getHost fills R_airport, getNotes fills
			// R_time, getLocation fills S_airport and getAttendees fills S_time. The back flight
			// below uses the same mapping, so a change here must be mirrored there.
			if (startFlight != null) {
				JSONObject startObj = new JSONObject();
				startObj.put("kind", startFlight.getStatus());
				startObj.put("FLT_No", startFlight.getTitle());
				startObj.put("R_airport", startFlight.getHost());
				startObj.put("R_time", startFlight.getNotes());
				startObj.put("S_airport", startFlight.getLocation());
				startObj.put("S_time", startFlight.getAttendees());
				param.put("startflight", startObj);
			} else {
				param.put("startflight", new JSONObject());
			}

			if (backFlight != null) {
				JSONObject backObj = new JSONObject();
				backObj.put("kind", backFlight.getStatus());
				backObj.put("FLT_No", backFlight.getTitle());
				backObj.put("R_airport", backFlight.getHost());
				backObj.put("R_time", backFlight.getNotes());
				backObj.put("S_airport", backFlight.getLocation());
				backObj.put("S_time", backFlight.getAttendees());
				param.put("backflight", backObj);
			} else {
				param.put("backflight", new JSONObject());
			}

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

	public void setStartFlight(MeetingDetail startFlight) {
		this.startFlight = startFlight;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setBackFlight(MeetingDetail backFlight) {
		this.backFlight = backFlight;
	}

	public void setEmployeeId(String value) {
		this.uid = value;
	}

	/**
	 * Alias of setStartFlight; both write startFlight.
	 */
	public void setGoFlight(MeetingDetail value) {
		this.startFlight = value;
	}
}
