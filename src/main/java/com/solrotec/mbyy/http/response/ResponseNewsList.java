package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.NewsBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** Messages of a service number. */
public class ResponseNewsList extends Data {
	private final ArrayList<NewsBean> newsList;

	public ResponseNewsList(JSONObject object) {
		super(object);
		newsList = Parse.news(response().optJSONArray("list"));
	}

	public ArrayList<NewsBean> getNewsList() {
		return newsList;
	}
}
