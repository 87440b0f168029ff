package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** Passengers of a bus line. */
public class ResponseGetPassenger extends Data {
	private final ArrayList<PersonBean> passengers;

	public ResponseGetPassenger(JSONObject object) {
		super(object);
		passengers = Parse.persons(response().optJSONArray("list"));
	}

	public ArrayList<PersonBean> getPassengers() {
		return passengers;
	}
}
