package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;

import org.json.JSONObject;

/** A page of the address book: the same entries as a person search. */
public class ResponseContacts extends ResponseSearchPerson {
	public ResponseContacts(JSONObject object) {
		super(object);
	}

	/** The reply's response object (maxsize and list), kept by the IM lists as their cache. */
	public String getData() {
		return response().toString();
	}

	public ArrayList<PersonBean> getPersonList() {
		return getPersons();
	}

	public ArrayList<PersonBean> getContacts() {
		return getPersons();
	}
}
