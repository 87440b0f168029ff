package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PmpSignType;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sign types (code and name). */
public class ResponsePMPGetSignTypeList extends Data {
	private final ArrayList<PmpSignType> signTypes = new ArrayList<PmpSignType>();

	public ResponsePMPGetSignTypeList(JSONObject object) {
		super(object);
		JSONArray list = response().optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			PmpSignType type = new PmpSignType();
			type.setTypeCode(list.optJSONObject(i).optString("code"));
			type.setTypeName(list.optJSONObject(i).optString("name"));
			signTypes.add(type);
		}
	}

	public ArrayList<PmpSignType> getSignTypes() {
		return signTypes;
	}
}
