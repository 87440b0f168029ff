package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.NewsBean;
import com.solrotec.mbyy.http.Data;

import java.util.ArrayList;

import org.json.JSONObject;

/** News services (the service centre or the ordered ones). */
public class ResponseNewsService extends Data {
	private final ArrayList<NewsBean> newsList;

	public ResponseNewsService(JSONObject object) {
		super(object);
		newsList = Parse.news(response().optJSONArray("list"));
	}

	public ArrayList<NewsBean> getNewsList() {
		return newsList;
	}
}
