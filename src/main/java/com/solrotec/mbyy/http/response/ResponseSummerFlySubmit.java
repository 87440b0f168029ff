package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.Commander;
import com.solrotec.mbyy.bean.Facilitator;
import com.solrotec.mbyy.bean.FlySubMitBean;
import com.solrotec.mbyy.bean.Guide;
import com.solrotec.mbyy.http.Data;

import org.json.JSONObject;

/** The saved travel form: flight numbers, remark and the leader, assistant and mentor met on arrival. */
public class ResponseSummerFlySubmit extends Data {
	private final FlySubMitBean flySubmit = new FlySubMitBean();

	public ResponseSummerFlySubmit(JSONObject object) {
		super(object);
		JSONObject response = response();
		flySubmit.setFlightNo(response.optString("FLT_No"));
		flySubmit.setRemark(response.optString("remark"));
		JSONObject o = response.optJSONObject("leader");
		if (o != null) {
			Commander leader = new Commander();
			leader.setName(o.optString("name"));
			leader.setPhone(o.optString("phone"));
			flySubmit.setLeader(leader);
		}
		o = response.optJSONObject("assistant");
		if (o != null) {
			Facilitator assistant = new Facilitator();
			assistant.setName(o.optString("name"));
			assistant.setUid(o.optString("uid"));
			flySubmit.setAssistant(assistant);
		}
		o = response.optJSONObject("mentor");
		if (o != null) {
			Guide mentor = new Guide();
			mentor.setName(o.optString("name"));
			mentor.setUid(o.optString("uid"));
			flySubmit.setMentor(mentor);
		}
	}

	public FlySubMitBean getFlySubmit() {
		return flySubmit;
	}
}
