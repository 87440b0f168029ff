// Stand-in for the AMap search SDK's PoiResult: getQuery() the query, getPois() the POIs of its page.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
	private final PoiSearch.Query query;
	private final ArrayList<PoiItem> items;

	PoiResult(PoiSearch.Query query, ArrayList<PoiItem> items) {
		this.query = query;
		this.items = items;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public ArrayList<PoiItem> getPois() {
		return items;
	}
}
