// Stand-in for the AMap search SDK's PoiResult: a() the query, b() the POIs of its page.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
	private final e query;
	private final ArrayList<PoiItem> items;

	PoiResult(e query, ArrayList<PoiItem> items) {
		this.query = query;
		this.items = items;
	}

	public e a() {
		return query;
	}

	public ArrayList<PoiItem> b() {
		return items;
	}
}
